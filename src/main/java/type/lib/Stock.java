package type.lib;

import java.io.Serializable;
import java.util.Objects;

import type.lang.IO;
import type.lang.UniReader;

/** Class Stock is used to represent a stock. It is composed
 *  of a ticker symbol and a market price. The stock's name
 *  is optional.
 */
public class Stock implements Serializable {

    /** Default constructor */
    public Stock() {
        this(null);
    }

    /** Construct a stock using its symbol */
    public Stock(String symbol) {
        IO.format("Stock", "1kovrin0");
        setSymbol(symbol);
    }

    /** Get the name of this stock */
    public String getName() {
        // Title-casing is a class-wide switch that changes every Stock's name output.
        if (name != null && name.length() > 0 && titleCaseName) {
            String nn = "";
            // Walks from the end down to index 1; the first character is kept as is, so "ABC TECH"
            // becomes "Abc Tech".
            for (int i = name.length() - 1; i > 0; i--) {
                // Turn every letter that follows a letter to lower case
                char c = name.charAt(i);
                if (Character.isLetter(c) &&
                        Character.isLetter(name.charAt(i - 1)))
                    c = Character.toLowerCase(c);
                nn = c + nn;
            }
            return name.charAt(0) + nn;
        }
        else
            return name;
    }

    /** Get the symbol of this stock */
    public String getSymbol() {
        return ticker;
    }

    /** Get the price of this stock */
    public double getPrice() {
        return price;
    }

    /** Get the delimiter used in the output string */
    public char getDelimiter() {
        return delimiter;
    }

    /** Set the delimiter used in the output string */
    public boolean setDelimiter(char delimiter) {
        // Letters and digits are refused so the delimiter cannot run into the symbol or the name
        // in toString.
        if (Character.isLetterOrDigit(delimiter))
            return false;
        else {
            this.delimiter = delimiter;
            return true;
        }
    }

    /** Set the ticker symbol of this stock */
    public void setSymbol(String ticker) {
        this.ticker = ticker;
        if (this.ticker != null)
            this.ticker = this.ticker.toUpperCase();
        // Every symbol change reloads the name and price, which may mean a network read.
        refresh();
    }

    /** Return the symbol, delimiter and name of this stock */
    public String toString() {
        // A null name marks a symbol that was not found or had no data.
        if (name == null)
            return "No such stock!";
        else
        return ticker + delimiter + name;
    }

    /** Return whether this stock has the same symbol
     *  as the one in the parameter */
    public boolean equals(Object o) {
        if (o != null && o instanceof Stock &&
            Objects.equals(((Stock)o).getSymbol(), ticker))
            return true;
        else
            return false;
    }

    /** Return a hash code that agrees with equals */
    public int hashCode() {
        return Objects.hashCode(ticker);
    }

    /** Refresh stock name and price from the internet */
    public void refresh() {
        // Clears the old values first, so a failed lookup leaves the stock marked as not found
        // with price 0.
        name = null;
        price = 0.0;
        if (ticker == null)
            return;
        // Symbols starting with HR. get fake data
        if (ticker.indexOf("HR.") == 0) {
            fake();
            return;
        }
        UniReader in = new UniReader(TSE_URL + ticker);
        try {
            String line = in.readLine();
            // Reads page lines until the price is found, the not-found message appears or input
            // ends; the name and price are each on the line after their keyword.
            for (; !in.eof(); line = in.readLine()) {
                if (line.indexOf(NAME_KEYWORD) != -1) {
                    line = in.readLine();
                    int left = line.indexOf(">");
                    int right = line.indexOf("<", left+1);
                    if (left < right)
                        name = line.substring(left+1, right);
                }
                if (line.indexOf(PRICE_KEYWORD) != -1) {
                    line = in.readLine();
                    int left = line.indexOf(">");
                    int right = line.indexOf("<", left+1);
                    if (left < right) {
                        price = Double.parseDouble(line.substring(left+1,
                            right).replace(",", ""));
                        break;
                    }
                }
                if (line.indexOf(NOT_FOUND_KEYWORD) != -1) {
                    price = 0.0;
                    break;
                }
            }
        } finally {
            in.close();
        }
    }

    /** Clone this object */
    public Stock cloneMe() {
        // Builds from a null symbol so no lookup runs; the fields are then copied directly.
        Stock stock = new Stock();
        stock.ticker = ticker;
        stock.price = price;
        stock.name = name;
        stock.delimiter = delimiter;
        return stock;
    }

    /** Use fake stock name and price */
    private void fake() {
        // Letter = A, B, C, etc.
        String letter = ticker.substring(3, Math.min(4, ticker.length()));
        // Token is the letter's position in the alphabet: "HR.C" gives 3 and a price of 3.03.
        int token = letter.compareTo("A") + 1;
        if (token % 2 == 0)
            name = letter + "TECH INC.";
        else
            name = letter + "COMP CORP";
        price = token + token / 100.0;
        // Characters outside A to Z give no name and price 0, the same as an unknown symbol.
        if (token < 1 || token > 26) {
            name = null;
            price = 0.0;
        }
    }

    private String ticker = null;
    private double price = 0.0;
    public String name = null;
    public char delimiter = ' ';
    public static boolean titleCaseName = false;
    public static final String TSE_URL = "http://www.tse.com/" +
        "HttpController?GetPage=QuotesViewPage&DetailedView=" +
        "DetailedPrices&Language=en&QuoteSymbol_1=";
    private static final String NAME_KEYWORD =
        "Instrument<BR>Name:</TD>";
    private static final String PRICE_KEYWORD = ">Last Traded<";
    private static final String NOT_FOUND_KEYWORD =
        "The following invalid symbols were found:";

}
