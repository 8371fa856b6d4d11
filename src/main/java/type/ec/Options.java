/*
 * Keeps the user's settings in one static seven-slot array shared by every instance, and saves
 * them in a file named .UCrc in the home directory. getCookie fills the slots with defaults and
 * then overwrites them from the file, and setCookie writes them back. Slot 1 holds the login, slot
 * 2 the password, slot 4 the server URL, slot 5 the startup folder and slot 6 a packet built from
 * the login and password. The first file line carries slots 0 and 3 and the packet, passed through
 * IO.format with fixed keys; the next two lines carry the URL and the startup folder. action shows
 * a modal dialog that edits the login, password and URL.
 */
package type.ec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import type.lang.IO;
import type.lang.UniReader;
import type.lang.UniWriter;

// Maintain user's credentials between sessions
//////////////////////////////////////////////////////////////////////////////
public class Options {
 /**
  * The array is static, so only the first construction allocates it and reads the file; later
  * instances share the same slots and see each other's changes.
  */
 public Options () {if (data==null) {data=new String [7];getCookie();}}
//////////////////////////////////////////////////////////////////////////////
 public String getStartup() {return data[5];}      
 /**
  * Every change is written to the file at once.
  */
 public void setStartup(String startUp) {data[5]=startUp;setCookie();}
 /**
  * Returns the live shared array, so a caller that writes into it changes the settings for all
  * instances.
  */
 String [] getOptions() {return data;}
 /**
  * The new array needs at least seven slots, with slots 0 to 3 non-null, because setPacket and
  * setCookie index into them and call length or trim on them.
  */
 void setOptions(String [] options) {data=options;setCookie();}
//////////////////////////////////////////////////////////////////////////////
 private static void getCookie() {
  // Defaults come first, so a missing or short file leaves them in place for every slot not yet
  // read when parsing stops.
  data[0] = "0";
  data[1] = "";
  data[2] = "";
  data[3] = "9999";
  data[4] = "http://echeck.example/type/ec/ec.cgi";
  data[5] = HOME;
  UniReader uin=null;
  try {
   uin = new UniReader(HOME+SLASH+".UCrc");
   String line = IO.format(uin.readLine(),"2zarvek3");
   data[0] = line.substring(0,4); data[3] = line.substring(4,8); 
   // Chars 0-3 go to slot 0 and chars 4-7 to slot 3; chars 8-9 and 10-11 give the login and
   // password lengths, and the two texts follow from char 12. For example, with lengths 05 and 03,
   // the login is chars 12-16 and the password chars 17-19.
   int loginLength=Integer.parseInt(line.substring(8,10));
   data[1] = line.substring(12,12+loginLength);
   int passwordLength=Integer.parseInt(line.substring(10,12));
   data[2] = line.substring(12+loginLength,12+loginLength+passwordLength);
   String url=uin.readLine(); 
   // A stored URL replaces the default only if it was read before end of file and is longer than 9
   // characters once trimmed.
   if (!(uin.eof()||url==null)&&url.trim().length()>9)data[4]=url.trim();
   String startup=uin.readLine(); 
   if (!(uin.eof()||startup==null)&&startup.trim().length()>0)
                                             data[5]=startup.trim();
   } catch (Exception e) {//can happen first time - no cookie file
  }
  // Closing here, after the try, covers both a clean read and a failed parse.
  if (uin!=null)uin.close();
  // The packet is rebuilt from whatever login and password were loaded, defaults included, so slot
  // 6 always matches slots 1 and 2.
  setPacket();
 }//getCookie
//////////////////////////////////////////////////////////////////////////////
 private static void setCookie() {
  // The packet is refreshed first so that the saved line reflects the current login and password.
  setPacket();
  UniWriter out = new UniWriter(HOME+SLASH+".UCrc");
  // getCookie slices slots 0 and 3 back out as fixed 4-character fields at offsets 0 and 4, so
  // this layout must stay in step with that parsing.
  String cookie=IO.format(IO.format(data[0].trim(),"4Z")+IO.format(
                          data[3].trim(),"4Z")+data[6],"2zarvek2");
  out.println(cookie);
  out.println(data[4]);
  out.println(data[5]);
  out.close();
 }//setCookie
//////////////////////////////////////////////////////////////////////////////
 private static void setPacket() {
  // The two lengths come first, as 2-character fields, and getCookie reads them back at offsets 8
  // and 10 to split the login from the password.
  data[6]=IO.format(data[1].length(),"2Z")+IO.format(data[2].length(),"2Z")+
                  data[1]+data[2];
 }//setPacket
//////////////////////////////////////////////////////////////////////////////
 public static void main(String[] argv) {new Options().action(null);System.exit(0);}
//////////////////////////////////////////////////////////////////////////////
 public void action(JFrame jf) {
  // Reloading from the file makes the dialog show the saved values and drops any unsaved in-memory
  // changes.
  getCookie();
  // The dialog is modal, so show at the end blocks until Apply or Cancel disposes it.
  jd = new JDialog(jf,"Options",true);
  Container cp = jd.getContentPane(); cp.setLayout(new BorderLayout(15,10));
  JPanel jq = new JPanel();jq.setLayout(new BoxLayout(jq,BoxLayout.Y_AXIS));
  JLabel label1 = new JLabel("Login ID");label1.setAlignmentX(.5f);jq.add(label1);
  login = new JTextField(data[1],10);login.setFont(new Font("Monospaced",Font.PLAIN,14));
  login.setForeground(Color.blue);jq.add(login);
  jq.add(Box.createRigidArea(new Dimension(0,20)));
  label1 = new JLabel("Password");label1.setAlignmentX(.5f);jq.add(label1);
  pswrd = new JPasswordField(data[2],10);pswrd.setFont(new Font("Monospaced",Font.PLAIN,14));
  pswrd.setForeground(Color.blue);jq.add(pswrd);
  jq.add(Box.createRigidArea(new Dimension(0,20)));
  label1 = new JLabel("eCheck URL");label1.setAlignmentX(.5f);jq.add(label1);
  ecURL = new JTextField(data[4],35);ecURL.setFont(new Font("Monospaced",Font.PLAIN,14));
  ecURL.setForeground(Color.blue);jq.add(ecURL);
  jq.add(Box.createRigidArea(new Dimension(0,20)));
  apply = new JButton("Apply"); cancel = new JButton("Cancel");
  JPanel pb = new JPanel(); pb.setLayout(new BoxLayout(pb,BoxLayout.X_AXIS));
  pb.add(cancel); pb.add(Box.createRigidArea(new Dimension(50,0))); pb.add(apply);
  jq.add(pb);
  jq.add(Box.createRigidArea(new Dimension(0,20)));
  cp.add(jq,BorderLayout.WEST);

  jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  // Apply copies the three fields into the shared array, trimming only the URL, and then setCookie
  // rebuilds the packet and saves before the dialog closes.
  apply.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent ae) { 
     data[1]=login.getText();
     data[2]=new String(pswrd.getPassword());
     data[4]=ecURL.getText().trim();
     setCookie();
     jd.dispose();
    }//actionPerformed
  });//add action listener
  // Cancel saves nothing.
  cancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent ae) { jd.dispose(); }
  });//add action listener
  jd.pack();
  // With a null frame, as main passes, Swing centres the dialog on the screen.
  jd.setLocationRelativeTo(jf);
  jd.show();
 }//action
//////////////////////////////////////////////////////////////////////////////
 public static boolean isValidLabNo(String s) {
  // A lab number is two digits followed by an uppercase letter, e.g. 03A
  boolean ok=false;
  // Examples: "3A" fails the length test, "03a" fails because the letter must be uppercase, and
  // "A3B" fails the digit test.
  if (s!=null&&s.length()==3
           &&"0123456789".indexOf(s.charAt(0))!=-1
           &&"0123456789".indexOf(s.charAt(1))!=-1 
           &&"ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(s.charAt(2))!=-1) ok=true;
  return ok;
 }//isValidLabNo
//////////////////////////////////////////////////////////////////////////////
 final public static String SLASH= System.getProperty("file.separator");
 final public static String HOME = System.getProperty("user.home");
 /**
  * eCheck appends this to every request packet it sends.
  */
 public static final     String VERSION = "2B"; 
//////////////////////////////////////////////////////////////////////////////
 private static String [] data = null;
 private JDialog jd;            
 private JButton apply, cancel;
 private JTextField login,ecURL;
 private JPasswordField pswrd;
//////////////////////////////////////////////////////////////////////////////
}
