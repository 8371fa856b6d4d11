/*
 * Keeps a transaction party's name exactly as given and shows it unchanged through toString.
 */
package type.lib;

import java.io.Serializable;

/* ==== Contact =========================================================
   The party of a transaction
*/

public class Contact implements Serializable {

   private String name;

   public Contact(String name) {
     this.name = name;
   }

   public String toString() {
     return name;
   }
}
