/*
 * Credit card that also keeps a point balance: each charge the parent accepts adds one point per
 * whole 20 of the amount, each credit takes points off by the same rule, and redeem spends points
 * within the balance.
 */
package type.lib;

import type.lang.IO;
import type.lang.SE;

public class RewardCard extends CreditCard  {
    
    public static final int REWARD_RATE	= 20;

    public RewardCard(int accountNumber, String holderName,double limit) {
	super(accountNumber,holderName,limit);
	points = 0;
	IO.format("RewardCard", "1kovrin0");
	}

    public RewardCard(int accountNumber, String holderName) {
	super(accountNumber,holderName,DEFAULT_LIMIT);
	points = 0;
	IO.format("RewardCard", "1kovrin0");
	}
		
    public int getPointBalance() {
	return points;
	}
    
    /** The reward is 1 point for every 20 of charge */
    public boolean charge(double amount) {
        // Points are only earned when the parent accepts the charge; a charge of 45 gives
        // floor(45/20) = 2 points.
        if(super.charge(amount)){
			points += Math.floor(amount/REWARD_RATE);
			return true;
		}
		else
			return false;
		}
    
    public void credit (double amount) {
		super.credit(amount);
		// Uses the same rounding as charge, so a credit of 45 removes 2 points.
		points -= Math.floor(amount/REWARD_RATE);
	}
    
    public void redeem (int pointsRequested) {
	SE.require( pointsRequested>=0, "Negative number of points!");
	SE.require( pointsRequested<=points, "Number of points exceed point balance!");
	points -= pointsRequested;
	}
	
    public String toString() {
	String sup = super.toString();
	// Drops the first four characters and the last character of the parent's text, then appends
	// the point balance and a closing bracket.
	return "RWRD"+sup.substring(4,sup.length()-1)
	       +", POINTS="+ points + "]";
	}
    
    public boolean equals(Object o) 
	{
		if(o instanceof RewardCard)
			return super.equals(o);
		return false;
    }

	public boolean isSimilar(RewardCard other)
	{
		if(other == null) return false;
		return (super.isSimilar(other) &&( points == other.points));
	}
	
    public static final double DEFAULT_LIMIT = 5000;
	private int points;

}
