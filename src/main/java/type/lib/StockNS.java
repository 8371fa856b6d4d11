package type.lib;

import java.io.Serializable;

import type.lang.IO;
import type.lang.UniReader;

/** Class StockNS is used to represent a stock. It is composed
 *  of a ticker symbol and a market price. The
 *  "<code>name</code>" property is optional.
 */
public class StockNS implements Serializable {

    /** Default constructor */
    public StockNS() {
        this(null);
    }

    /** Construct a stock using its symbol */
    public StockNS(String symbol) {
        IO.format("StockNS", "1kovrin0");
        setSymbol(symbol);
    }

    /** Get the name of this stock */
    public String getName() {
        // Title-casing is a class-wide switch that affects every StockNS.
        if (name != null && name.length() > 0 && titleCaseName) {
            String nn = "";
            // Index 0 is left unchanged; only letters that follow a letter are lowered.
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
        // Every symbol change reloads data, possibly over the network.
        refresh();
    }

   /** Refresh stock name and price from the internet */
    public void refresh() {
        // Clears old values first, so a failed lookup leaves a null name and price 0.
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
            // Stops at the price, at the not-found message or at end of input; values are read from
            // the line after each keyword.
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
    public StockNS cloneMe() {
        // Uses the no-symbol constructor so no lookup runs before the fields are copied.
        StockNS stock = new StockNS();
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
        // Letter position: "HR.B" gives 2, an even token, so the name is "BTECH INC." and the
        // price is 2.02.
        int token = letter.compareTo("A") + 1;
        if (token % 2 == 0)
            name = letter + "TECH INC.";
        else
            name = "THE " + letter + "COMP CORPORATION";
        price = token + token / 100.0;
        // A character outside A to Z gives no data.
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
    private static final String PRICE_KEYWORD = "Last Traded</TD>";
    private static final String NOT_FOUND_KEYWORD =
        "The following invalid symbols were found:";

}
