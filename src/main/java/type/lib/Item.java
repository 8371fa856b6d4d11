package type.lib;

import java.io.Serializable;

import type.lang.SE;

/* ==== Item ===============================================================
   Basic type of items
*/

public class Item implements Serializable, Comparable {

   // Data fields for significant application data
   private String number;   // item's unique id
   private String name;     // item's name (not necessarily unique)
   private double uPrice;         // item's unit price
   // More data fields can be added in inheriting subclasses

   // Data fields for accounting purposes 
   private int    soldQty = 0;          // Number of units sold
   private double sales = 0;            // Total sales amount
   private int    purchasedQty = 0;  // Number of units purchased
   private double purchases = 0;          // Total cost

   
   // ============= Constructors ==========================================
   public Item(String number, String name,  double uPrice){
     this.name = name;
     this.number  = number;
     this.uPrice = uPrice;
     // Fields are assigned before the checks, but a failed check still leaves no usable object for
     // the caller.
     SE.require(name   != null, "Item's name cannot be null!");
     SE.require(number != null, "Item's number cannot be null!");
     SE.require(uPrice >= 0, "Item's price cannot be negative");
   }
   

   // =============== Basic information  ====================
   // Use getNumber() for uniqueness, getName() only for display

   public String getNumber(){
     return number;
   }
   public String getName(){
     return name;
   }

   public int getStock(){
     return purchasedQty - soldQty;
   }
   
   public double getUnitCost(){
     // Before any purchase this is 0/0 and returns NaN, not an exception.
     return purchases/purchasedQty;
   }

   public double getUnitPrice(){
     return uPrice;
   }

   // =============== Accounting =========================
   // ------------ Selectors -------------------------------

   // ------ Sales -----------------------------------------
   public int getSoldQty(){
     return soldQty;
   }
   public double getSales(){
     return sales;
   }

   // ------ Purchases -------------------------------------
   public int getPurchasedQty(){
     return purchasedQty;
   }

   public double getPurchases(){
     return purchases;
   }


   // -------------Modifiers -------------------------------

   // For sale
   public boolean sell(int quantity){
     // The total is quantity times the unit price, so selling 3 at 2.50 records 7.50.
     return sell(quantity, quantity*getUnitPrice());
   }

   public boolean sell(int quantity, double totalPrice){
     int units = purchasedQty - soldQty;
     // A sale cannot exceed stock on hand; a refused sale changes nothing.
     if (quantity > units)
       return false;
     else {
       soldQty += quantity;
       sales   += totalPrice;
       return true;
     }
   }

   // For purchase
   public void purchase(int quantity, double totalCost){
     purchasedQty += quantity;
     purchases   += totalCost;
   }

   //  ==== Description ====
   public  String toString(){
     return "Item# "+ number + " "  +  name;
   }

   //   ========== Equality comparison ========
   public  boolean equals( Object o){
     // Items are equal by number alone, so a Fresh and an Item with the same number are equal.
     if (o==null || !(o instanceof Item) ||
           !((Item) o).getNumber().equals(number))
        return false;
     else
        return true;
   }
   

   //  ==== Comparison ====
   // Returns +ve if this > than o, 0 if this == o, and -ve if this < o
   public int compareTo( Object o){
     // Orders by the toString text, so "Item# 10" sorts before "Item# 9" and subclass prefixes
     // change the order.
     return this.toString().compareTo(o.toString());
   }


}
