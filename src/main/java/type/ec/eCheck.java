/*
 * Checks a student's CheckNNN program. action compiles the source in the working directory, loads
 * the matching oracle through ProxyCL, and asks the server for permission. It then runs the
 * student's main and the oracle's main on each test input while the proxy streams capture standard
 * input, output and error, and compares the two outputs. If every test passes, it compares the
 * count of terminated statements with the oracle's count plus a tolerance. Unless the session is
 * check-only, a second request then records the result and may upload the source.
 */
package type.ec;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.security.ProviderException;

import type.lang.IO;
import type.lang.SE;
import type.lang.SEassertionException;
import type.lang.UniReader;
import type.or.Check;

public class eCheck {
public eCheck(String labNo) {
  this.labNo=labNo; 
  checkOnly=false;upload=false;
  data=new Options().getOptions();
  // The packet is the login/password packet from Options, then VERSION, then the lab number; for
  // lab 03A it ends in "2B03A".
  packet=data[6]+Options.VERSION+labNo;
  ecURL=data[4]; 
 }//eCheck
 
 public void action() {
  // An empty login means the options were never saved.
  if (data[1].length()==0) {
   System.out.println("! You have not set your Options yet.");
   System.out.println("! You must do so (once and for all) before launching eCheck.");
   return;} 
  System.out.println("- Locating source file ...");  
  if (!(new File(IO.workingDir+File.separator+"Check"+labNo+".java").exists())) {
   System.out.println("! The file: \"Check"+labNo+".java\" "+
                      "is not in the current directory.\n  Use \"cd\" to switch to its "+
                      "directory and then retry.");
   return;
  }
  System.out.println("- Compiling ... Check"+labNo+".java"); 
  Thread.yield();
  int exitVal=0; 
  try {
   Process p=Runtime.getRuntime().exec("javac Check"+labNo+".java",null,new
                   File(IO.workingDir)); 
   //drain the error stream
   BufferedReader br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
   // The compiler's error stream is read to the end before waitFor; any exception sets the exit
   // value to -99, which counts as a failed compile.
   while (br.readLine()!=null) {
   }//while - drain the buffer
   exitVal=p.waitFor();
  } catch (Throwable t) {exitVal=-99;}
  if (exitVal!=0) {
   System.out.println("! Could not compile \"Check"+labNo+".java\"\n"+"  This is probably due to syntax errors.");
   return;
  }
  System.out.println("- Locating test suite and oracle ... "); 
  IO.format(null, "1zarvek1"); 
  try {
   // In jar mode, ProxyCL uses only the last three characters of this name, here the lab number.
   oracle = (Check)new ProxyCL().loadClass("/type/or/Check"+labNo).newInstance();
  } catch (Throwable x) {System.out.println("! This is not a checkable app!"); return;}
  System.out.println("- Obtaining go-ahead from server ... "); 
  Thread.yield();
  // The first reply character '0' grants permission, and chars 1-4 must all be '0' for marks to
  // count. For example, "00000115" grants permission, turns upload on (char 5) and gives a
  // tolerance of 15 (chars 6-7).
  String reply = send("1"); boolean permit=(reply.charAt(0)=='0');
  checkOnly = (!permit) || (!reply.substring(1,5).equals("0000"));
  if (checkOnly) {//permission denied
   System.out.println("! Denied. You will not receive marks for this app because:");
   // The flags are tested in this order and only the first one set is reported.
   if (reply.charAt(1)=='2') System.out.println(
     "! No marks are associated with this app.");
   else if (reply.charAt(2)=='1') System.out.println(
     "! Your name is already checked off as having successfully completed this app!");
   else if (reply.charAt(1)=='1') System.out.println(
     "! The deadline for submitting this app has passed.");
   else if (reply.charAt(3)=='1') System.out.println(
     "! You are using an old version of UniCon. Please download the newest one.");   
   else if (reply.charAt(4)=='1') System.out.println(
     "! Your login (as set under Options) could not be authenticated!");
   else System.out.println(
     "! It was not possible to communicate with the eCheck server.");
   System.out.print("! Do you like to proceed without mark recording? [y/n] ");
   String kb=IO.readLine().toUpperCase();
   // An empty answer, or any answer not starting with Y, ends the session.
   if (kb.length()==0||kb.charAt(0)!='Y') return; 
   System.out.println("- Switching to CHECK-ONLY mode ... ");
  }
  else { 
   upload = (reply.charAt(5)=='1');
   tolerance = Integer.parseInt(reply.substring(6,8));
  }
  
  int numT = oracle.getTestCount();
  String [] linePara = oracle.getLinePara();
  // The placeholder "@acc" is replaced by the login taken from the packet: two length digits for
  // the login, two for the password, then the login from offset 4. For "0503abcde..." that gives
  // m=5 and the login "abcde".
  if (linePara.length > 0 && linePara[0].equals("@acc")) {
   int m=Integer.parseInt(packet.substring(0,2));
   linePara[0]=packet.substring(4,4+m);
  } 
  String inputs="", Expect="",myOutput="";

  boolean ok=false;
  System.out.println("- Creating a randomized vector ... ");
  System.out.println("- Conducting tests ... please wait ...");
  // From here on, the tool's own messages also go into the capture buffers, so every path below
  // calls cleanup before printing.
  pos   = new ProxyOS();
  pes   = new ProxyES();
  pis   = new ProxyIS(null);
  
  try {
   
   String recorded = IO.format(null,"1zarvek1");
   // The value must mention Check plus the lab number here, and after each student run it must
   // not; either breach is reported as corrupt files.
   if (recorded==null||recorded.indexOf("Check"+labNo)==-1) throw new ProviderException();
   
   // Now load the student's created application to compare
   oracle.clear();
   Class app = (new ProxyCL(IO.workingDir)).loadClass("Check"+labNo);
   Class [] par = new Class[1]; par[0]=linePara.getClass();
   Method appMain = app.getDeclaredMethod("main",par);
   Object [] appArgs = new Object[1]; appArgs[0]=linePara;
   // Each test feeds the same input to the student's main and then to the oracle's, popping the
   // student's output first so that the two captures stay apart.
   for (int i=0;i<numT;i++) {
    inputs=oracle.getInput(); 
    pis.reset(inputs);
    appMain.invoke(null,appArgs); //run the app
    recorded = IO.format(null,"1zarvek1"); // check it
    if (recorded!=null&&recorded.indexOf("Check"+labNo)!=-1) throw new ProviderException(recorded);    
    
    // Input left over after the student's run means the program read too little.
    myOutput = pos.pop(); if (!pis.empty()) throw new BufferOverflowException();
    pis.reset(inputs);
    oracle.main(linePara);
    Expect=pos.pop();
    SE.check(oracle.sameAs(Expect,myOutput));
   }//for
   ok=true;
   cleanup();
  } 
  catch (SEassertionException s){ 
   cleanup();
   System.out.print("! Your program failed to produce the expected output");
   if (inputs!=null&&inputs.length()!=0) System.out.println(" when the input was:\n"+inputs.trim());
   else System.out.println(".");
   System.out.println("  Here is your output (surrounded by arrow signs):");
   System.out.println(">"+myOutput+"<");
   System.out.println("  And here is the expected one (also surrounded by arrow signs):");
   System.out.println(">"+Expect+"<");
   System.out.println(oracle.getMsg()); 
  }
  catch (BufferOverflowException b){cleanup();System.out.println("! Your program consumed less input than it should!");}
  catch (ProviderException pe) {cleanup();System.out.println("! Your eCheck files are corrupt. Reinstall \"type.jar\"."); }
  catch (Throwable tt) {
   // Method.invoke wraps exceptions thrown by main, so the cause is unwrapped once to find the
   // underflow that ProxyIS throws when input runs out.
   Throwable s = tt; cleanup();
   if (s.getCause() != null) s = s.getCause();
   if (s instanceof BufferUnderflowException) System.out.println("! Your program is demanding more inputs than it should!");
   else {
    System.out.print("! Your program had a runtime error");
    if (inputs!=null&&inputs.length()!=0) System.out.println(" when the input was:\n  "+inputs.trim());
    else System.out.println(".");
    System.out.println("! Here is the error message and stack trace:");
    s.printStackTrace();
    System.out.println(); 
   }
  }
  if (!ok) return;
  System.out.println("- Your app passed all tests :-)");
  
  // This call also fills checkFile, which a later send("2") may upload.
  int student = countSemiColon("Check"+labNo+".java");
  int expctd  = oracle.countSemiColon();
  System.out.println("- Terminated statements = "+student+" (should be <~ "+expctd+")");
  // The limit is raised by the tolerance in percent and then rounded to a multiple of 5. For
  // example, with 20 and 15 it is 23+4=27, then 27/5*5=25; with tolerance 0 it is 24/5*5=20.
  expctd = (int)(expctd*(1+tolerance/100.)+4.)/5*5;
  if (tolerance >= 0 && student > expctd) {
   System.out.println(SEE_TA);
  }
  else if (checkOnly) System.out.println("- This is a CHECK-ONLY session--no marks were recorded.");
  else {
   if (! upload) 
    System.out.println("- Communicating with server ... please wait.");
   else System.out.println("- Uploading source file ... please wait.");
   Thread.yield();
   reply = send("2");
   // The first reply character is a status flag and is left out of the printed message.
   System.out.println("* "+reply.substring(1));
  }//proceed
 }//action
 /**
  * Each proxy restores the stream it captured when it was created.
  */
 private void cleanup() {
  if (pes!=null) pes.close();
  if (pos!=null) pos.close();
  if (pis!=null) pis.close();
 }//cleanup
//////////////////////////////////////////////////////////////////////////////
// Posts a request to the eCheck server and returns its reply
 public String send(String wt) {
  String reply=null;
  try {
   URL url = new URL(ecURL);
   URLConnection connection = url.openConnection();
   connection.setDoOutput(true);
   PrintWriter out;
   out = new PrintWriter(connection.getOutputStream());
   // The operation code ("1" for permission, "2" for recording) is prefixed to the packet before
   // IO.format is applied.
   out.print("what="+IO.format(wt+packet,"2zarvek2"));
   // The source text goes only with a recording request, and only when the server's reply enabled
   // upload.
   if (upload && wt.equals("2")) {
    try {
     String encoded = URLEncoder.encode(checkFile, "UTF-8");
     out.print("&prog="+encoded);
    } catch (Throwable t) {System.out.println("Upload skipped.");}
   }
   out.print("\r\n");
   out.flush();
   out.close();//Done with output stream
   BufferedReader in = new BufferedReader( 
                               new InputStreamReader(connection.getInputStream()) );
   reply=in.readLine();
   // At most two reply lines are kept, joined by a newline and indentation.
   if (in.ready()) reply+="\n  "+in.readLine();
   in.close();  
  } catch (IOException e) {}
  // A missing reply, one shorter than 6 characters or one not starting with 0 or 1 becomes a fixed
  // reply starting with '1'. action then treats it as a denial, and since none of chars 1-4
  // matches a flag, it prints the message that the server could not be reached.
  if (reply == null || reply.length() < 6 || "01".indexOf(reply.charAt(0))==-1)
   reply="1Could not communicate with the eCheck server!\n  Try again later.";
  return reply;
 } //send
//////////////////////////////////////////////////////////////////////////////
// Counts terminated statements and keeps the source text for upload
 public int countSemiColon(String fn) {
  UniReader in = new UniReader(fn);
  int numTS = 0;
  String li = "";
  checkFile=""; 
  // Every line is kept for upload, but only lines that are non-blank and do not start with '/'
  // after trimming are counted. Each ';' counts, so "for(i=0;i<n;i++)" adds 2.
  for (li=in.readLine();!in.eof();li=in.readLine()) {
   checkFile+=li+"\n"; 
   if (li.trim().length() > 0 && li.trim().charAt(0) != '/') {
    for (int pos = li.indexOf(";"); pos >= 0; pos = li.indexOf(";",pos+1)) {numTS++;}
   }
  }//for
  in.close();
  return numTS;                             
 }//countSemiColon
//////////////////////////////////////////////////////////////////////////////
 public static void main (String [] argv) {
  boolean ok=false;String labNo=null;
  if (argv!=null&&argv.length>0&&argv[0].length()>1) {
   // The argument is padded with a leading zero and its last three characters are kept: "3a" gives
   // "03A", and "03A" gives "003A", which keeps "03A".
   labNo = ("0"+argv[0].toUpperCase());
   labNo =labNo.substring(labNo.length()-3);
   ok=Options.isValidLabNo(labNo);
   if (! ok) {
    // Otherwise the three characters after "Check" are tried, so "Check03A.java" yields "03A".
    int i=argv[0].indexOf("Check");
    if (i!=-1&&i+8<=argv[0].length()) {
     labNo=argv[0].substring(i+5,i+8);ok=Options.isValidLabNo(labNo);
    }
   }
  } 
  if (ok) (new eCheck(labNo)).action();
  else {
   if (argv==null||argv.length==0) System.err.println("No app number was specified!");
   else System.err.println("\""+argv[0]+"\" is invalid!");
   System.err.println("To check Check03A use 03A or 3a"); 
  }
  System.out.flush();
  System.err.flush();
  // The exit status is 0 in every case.
  System.exit(0);
 }//main
//////////////////////////////////////////////////////////////////////////////
// Instance variables
 private boolean checkOnly = false;
 private String ecURL;
 private String [] data;
 String labNo, packet;
 Check oracle;
 private boolean upload = false;
 /**
  * This stays 0 in check-only sessions, so the statement limit there uses no tolerance.
  */
 private double tolerance = 0;
 private String checkFile;
 private ProxyES pes;
 private ProxyOS pos;
 private ProxyIS pis;
//////////////////////////////////////////////////////////////////////////////

private final String SEE_TA = "! Sorry. Your app cannot be handled by eCheck because\n  its TS count is too high. High TS may be indicative\n  of inadequate usage of language constructs.  Please\n  re-think your implementation or speak with your TA,\n  and then re-eCheck your app before its deadline.";
}//eCheck
