/*
 * Captures everything written to System.out in a buffer. The constructor redirects System.out and
 * replaces IO.out, pop returns and clears the text gathered so far, and close restores both
 * originals.
 */
package type.ec;

import java.io.OutputStream;
import java.io.PrintStream;

import type.lang.IO;
import type.lang.UniWriter;

public class ProxyOS extends OutputStream {
 public ProxyOS() {
  originalSysOut   = System.out;
  System.setOut(new PrintStream(this,true));
  IO.out = new UniWriter();
 }//ProxyOS
 public void write(int b) {buffer.append((char) b);}
 public String pop() {
  String result = buffer.toString();
  buffer.delete(0,buffer.length()); 
  return result;
 }//pop
 public void close() {
  System.setOut(originalSysOut);IO.out = originalUniOut;buffer=null; 
 }//close
 private StringBuffer buffer = new StringBuffer("");
 private PrintStream  originalSysOut;
 /**
  * Field initializers run before the constructor body, so this holds IO.out as it was before
  * replacement.
  */
 private UniWriter    originalUniOut = IO.out;
}//ProxyOS
