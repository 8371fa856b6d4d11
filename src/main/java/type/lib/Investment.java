package type.lib;

import java.io.Serializable;
import java.util.Random;

import type.lang.IO;

/* ==== Investment ======================================================
   A stock investment
*/

public class Investment implements Serializable {

   private Stock stock;
   private int qty;
   private double bookValue;

   // Constructor
   public Investment(Stock stock, int qty, double bookValue){
     this.stock = stock;
     this.qty   = qty;
     this.bookValue = bookValue;
     IO.format("Investment", "1jdoe0");
   }
  
   // Basic selectors
   // Since the variable stock is of reference type the reference
   // returned is only a 'pointer' to the object stock; i.e. the 
   // object itself. 
   public Stock getStock(){
     return stock; 
   }

   public int getQty(){
     return qty; 
   }

   public double getBookValue(){
     return bookValue; 
   }


  // String description
  public String toString(){
    return stock.toString() +
           " QTY="+ qty +
           " BV="+ bookValue; 
  }

  public boolean  equals(Object o){
    // Quantity is ignored; investments are equal when their stocks are equal and the book values
    // differ by less than a cent.
    if (o==null || !(o instanceof Investment) ||
         !((Investment) o).getStock().equals(stock) ||
          Math.abs(((Investment) o).getBookValue()-bookValue) >= 0.01) 
      return false;
    else return true;
  }

  // Copy with a cloned stock
  public Investment cloneMe(){
    // The copy gets its own Stock, so changes to the copy's stock do not reach this investment.
    return new Investment(stock.cloneMe(), qty, bookValue);
  }
   
  // Factory Method 
  public static Investment getRandom(){
    char randomChar = (char)('A' +rng.nextInt(26));
    Stock randomStock = new Stock ("HR." + randomChar);
    int qty = 1 + rng.nextInt(5000);
    // Get a random book value (around the current price)
    double bookValue = (1 + rng.nextGaussian()/50)*randomStock.getPrice();
    return new Investment(randomStock, qty, bookValue);
  }
  
  private static Random rng = new Random();
}
