// Build step: writes each compiled oracle type/or/Check<lab>.class as
// type/or/OR<lab>.bc, encoded, which is how the jar carries it
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import type.lang.IO;

public class PackOracles {
  public static void main(String[] argv) throws Exception {
    Path dir = Paths.get(argv[0], "type", "or");
    try (DirectoryStream<Path> oracles = Files.newDirectoryStream(dir, "Check?*.class")) {
      for (Path oracle : oracles) {
        String name = oracle.getFileName().toString();
        byte[] b = Files.readAllBytes(oracle);
        IO.format(b, "0zarvek0");
        Files.write(dir.resolve("OR" + name.substring(5, name.length() - 6) + ".bc"), b);
      }
    }
  }
}
