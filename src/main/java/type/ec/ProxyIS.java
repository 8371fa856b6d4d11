/*
 * Feeds text to code that reads standard input. The constructor installs the object as System.in
 * and replaces IO.in, reset loads new text, read returns it character by character, and close
 * restores both originals.
 */
package type.ec;

import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.util.StringTokenizer;

import type.lang.IO;
import type.lang.UniReader;

//Read input from a string rather than System.in
public class ProxyIS extends InputStream {
 public ProxyIS(String s) {
  System.setIn(this);
  IO.in = new UniReader();
  reset(s);
 }//ProxyIS
 public void reset(String s) {
  if (s==null) stk=null;
  else stk=new StringTokenizer(s,"\r\n",true);
  buffer=""; pos=-1;
 }//reset
 public int read() {
  if (pos==-1) {
   // Reading past the supplied text throws; eCheck reports this as a program that demands too much
   // input.
   if (stk==null||!stk.hasMoreTokens())throw new BufferUnderflowException();
   buffer = stk.nextToken(); pos=0;
  }
  // The end of each token yields -1 once, and the next read moves on to the next token.
  if (pos==buffer.length()){pos=-1;return -1;}
  char b=buffer.charAt(pos);pos++; return b;
 }//read
 public int available() throws IOException {return pos==-1?0:buffer.length()-pos;}
 public boolean empty() {return stk==null||(pos==-1&&!stk.hasMoreTokens());} 
 public void close() {
  System.setIn(originalSysIn);IO.in=originalUniIn;buffer=null;
 }//close
 //-------------------------------------
 private StringTokenizer stk;
 private String buffer;
 private int pos;
 //-------------------------------------
 private UniReader  originalUniIn = IO.in;
 private InputStream originalSysIn = System.in;
}//ProxyIS
