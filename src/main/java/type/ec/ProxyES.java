package type.ec;

import java.io.OutputStream;
import java.io.PrintStream;

//Redirect writes to System.err into a string buffer
public class ProxyES extends OutputStream { 
 private StringBuffer buffer = new StringBuffer("");
 private PrintStream  originalSysErr = System.err;
 public ProxyES() {System.setErr(new PrintStream(this,true));}
 public void write(int b) {buffer.append((char) b);}
 public String pop() {
  String result = buffer.toString();
  buffer.delete(0,buffer.length()); 
  return result;
 }//pop
 public void close() {
  System.setErr(originalSysErr);
  buffer=null; 
 }//close
}//ProxyES
