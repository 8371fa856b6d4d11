package type.lib;

import java.io.Serializable;
import java.util.Random;

import type.lang.IO;
import type.lang.SE;

/* ==== Portfolio ======================================================
   An array of Investments simulating a container with simple iterator
*/

public class Portfolio implements Serializable {
    
   public static final int DEFAULT_SIZE = 100;
   
   private String name;                 // The name of the Portfolio
   private int count = 0;               // # of Investments in Portfolio
   private Investment[] investment;
   private int cursor;                  // To traverse the Portfolio

   // Constructor
   public Portfolio(String name, int size){
     SE.require(size > 0);
     this.name = name;
     count = 0;
     investment = new Investment[size];
     IO.format("Portfolio", "1jdoe0");
   }
  
   public Portfolio(){
     this("", DEFAULT_SIZE);
   }
  
   // Basic selectors
   public int size(){
     return count; 
   }

   public Investment get(int i){
     // Only filled slots can be read, never the empty tail of the array.
     SE.require(i >= 0 && i < count);
     return investment[i]; 
   }

  // Iterator functions
  // getFirst() should always be called first before calling getNext()
   public Investment getFirst(){
     if (count==0) return null;
     else {
       cursor = 0;
       return investment[cursor];
     }
   }

   public Investment getNext(){
     // This does not check that count is zero, so after an empty getFirst the cursor can step past
     // the data and return null slots.
     if (cursor == count -1)
       return null;
     else {
       cursor++;
       return investment[cursor];
     }
   }


   // Basic modifiers
   public boolean add(Investment s){
     // A fixed capacity: once the array is full, add returns false and the investment is dropped.
     if (count == investment.length){
        return false;
     } else {
        investment[count] = s;
        count++;
     }
     return true;
   }
    
   // String description
   public String toString(){
     return name + ": "+ count;
   }
   

   // Factory function
  
  public static Portfolio getRandom(){
    int size = 2+ rng.nextInt(19);
    // The capacity equals the number of investments to add, so every add succeeds and the
    // portfolio ends full.
    Portfolio portfolio = new Portfolio("The Random Portfolio", size);
    for(int i = 0; i < size; i++){
        portfolio.add(Investment.getRandom());
    }
    return portfolio;
  }

  private static Random rng = new Random();
}
