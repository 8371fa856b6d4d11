// A short use of the library. Symbols given as arguments are looked up as stocks.
// Run: java -cp target/type.jar example/Example.java [SYMBOL ...]
import type.lib.CreditCard;
import type.lib.Equation;
import type.lib.Fraction;
import type.lib.Money;
import type.lib.Stock;

public class Example {
  public static void main(String[] args) {
    Fraction f = new Fraction(-14, 4);
    System.out.println(f + " is " + f.toProperString());
    System.out.println(new Money(1234.5));
    CreditCard card = new CreditCard(123456, "Ann Lee");
    card.charge(250);
    System.out.println(card);
    Equation e = new Equation(1, -3, 2);
    System.out.println(e + " has roots " + e.getRoot(1) + " and " + e.getRoot(2));
    for (String symbol : args) {
      Stock stock = new Stock(symbol);
      System.out.println(stock + " at " + stock.getPrice());
    }
  }
}
