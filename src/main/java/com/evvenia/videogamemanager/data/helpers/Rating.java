/*
 * Pairs an average score with its number of ratings and maps the score to a gradient background.
 */
package com.evvenia.videogamemanager.data.helpers;

import com.evvenia.videogamemanager.R;

public class Rating {
	public double rating;
	public int count; // How many total ratings

	public Rating() {
		// -1 marks "no rating"; isValid is false and the background is black.
		this.rating = -1;
		this.count = -1;
	}
	
	public Rating(final double rating, final int count) {
		this.rating = rating;
		this.count = count;
	}
	
	public boolean isValid() {
		return rating > 0 && count > 0;
	}
	
	public int getBackgroundResource() {
		// The bounds are strict: 85 gives gold, exactly 80 gives silver, and exactly 60 gives
		// bronze.
		if (rating < 0) return R.drawable.black_gradient;
		else if (rating > 80) return R.drawable.gold_gradient;
		else if (rating > 60) return R.drawable.silver_gradient;
		else return R.drawable.bronze_gradient;
	}
}
