/*
 * Satisfies FinishCallback with an onFinished that does nothing, while holding a
 * FavoriteProgramsActivity reference.
 */
package de.almenex.Teleprom;

class FavoriteCallbackAdapter implements FinishCallback {
	final FavoriteProgramsActivity activity;
	
	FavoriteCallbackAdapter(FavoriteProgramsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinished() {
	}
}
