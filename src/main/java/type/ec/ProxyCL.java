package type.ec;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import type.lang.IO;

public class ProxyCL extends ClassLoader
 {
 private String myPath;                  // Folder with .class file
 ProxyCL() { myPath = null; }            // Loads oracles from the jar
 public ProxyCL(String classPath) {      // Loads classes from the given folder
  myPath = "";
  if (classPath!=null && classPath.length()!=0)
   myPath = classPath + File.separator;
 }
 protected Class findClass(String name) throws ClassNotFoundException {
  Class clz = null;
  try {
   if (myPath==null)  {//.class file is in jar file
    String app = name.substring(name.length()-3);//Load app from OR<app>.bc
    String path = getClass().getResource("/type/ec").getFile();
    int colon = path.indexOf(":");int bang = path.indexOf("!");
    JarFile jf = new JarFile(path.substring(colon+1,bang));  //get jar file
    JarEntry je = jf.getJarEntry("type/or/OR"+app+".bc");
    if (je==null) throw new RuntimeException("null je");
    InputStream is = jf.getInputStream(je);
    int toGo = (int)je.getSize();int l = 0; int total=0;
    byte[] cb = new byte[toGo];
    while(l!=-1&&total<toGo){l=is.read(cb,total,(toGo-total));total+=l;}
    jf.close();
    IO.format(cb,"0zarvek1"); //decrypt bytes in place
    clz=defineClass("type.or.Check"+app,cb,0,cb.length);
   }//inside jar
   else {
    FileInputStream fis = new FileInputStream(myPath + name + ".class");
    byte b[];
    b = new byte[fis.available()];
    fis.read(b);
    fis.close();
    clz = defineClass(name, b, 0, b.length);
   }
  } catch (Throwable e) { throw new ClassNotFoundException(e.getMessage(),e);}
  return clz;
 }//findClass
}
