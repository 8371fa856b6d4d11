/*
 * An Item that also carries an expiry date, copied into a new Date both when stored and when
 * returned, so changes to either copy never reach the field. Two Fresh objects are equal only when
 * Item's number test passes and the expiry dates match. toString puts "Fresh" in front of Item's
 * text.
 */
package type.lib;

import java.io.Serializable;
import java.util.Date;

import type.lang.SE;

/* ==== Fresh ===============================================================
   Fresh  items
*/

public class Fresh extends Item implements Serializable, Comparable {

   // Additional data fields:
   private Date expiry; // The date of expiry

   // ============= Constructor(s) =====================
   public Fresh(String number, String name, double uPrice, Date expiry){
     super(number, name, uPrice);
     SE.require(expiry !=null, "Item's expiry date cannot be null!");
     this.expiry = new Date(expiry.getTime());
   }

   public Date getExpiry(){
     return new Date(expiry.getTime());
   }

   public String toString(){
     return "Fresh "+super.toString();
   }

   public boolean equals(Object o){
     if (o==null || !(o instanceof Fresh) || !super.equals(o)
          || !((Fresh) o).getExpiry().equals(expiry))
       return false;
     else return true;
   }
}
