/*
 * Holds the child views of one program_item row. It is stored as the row's tag, so
 * ProgramListAdapter.getView looks the children up only once per inflated row.
 */
package de.almenex.Teleprom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import de.almenex.Teleprom.ArchivePlayButton;
import de.almenex.Teleprom.FavoriteProgramButton;

public class ProgramViewHolder {
	public View rootView;
	public SeekBar rewindBar;
	public ImageView iconView;
	public TextView timeText;
	public TextView descriptionText;
	public TextView beginText;
	public ArchivePlayButton playButton;
	public TextView endText;
	public FavoriteProgramButton favoriteButton;
}
