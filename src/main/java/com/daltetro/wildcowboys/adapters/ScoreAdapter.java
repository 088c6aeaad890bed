/*
 * Supplies the rows of a list of players, each showing a 1-based rank, the player's name and the
 * score, in a font loaded from the app's assets. The constructor reads the current player's id
 * once from the "MY_PREFS" preferences. getView then paints the row whose playerId matches in
 * yellow and every other row in white. A selected index toggles on repeated taps and redraws the
 * list. The adapter keeps the list it is given rather than a copy.
 */
package com.daltetro.wildcowboys.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.tables.Player;

import java.util.ArrayList;

public class ScoreAdapter extends BaseAdapter{
  /**
   * -1 means no row is selected; setSelected switches between -1 and a position.
   */
  private int selected = -1;
  private LayoutInflater mInflater;
  private Context mContext;
  SharedPreferences sharedPreferences;
  /**
   * Read only in the constructor, so a later change to the stored id is not seen until a new
   * adapter is built.
   */
  public String               playerId             = "0";
  Typeface type;
  ArrayList<Player> playerArrayList = new ArrayList<Player>();

public ScoreAdapter (Context context, ArrayList<Player> playerArrayList) {
      mInflater = LayoutInflater.from(context);
      mContext = context;
      this.playerArrayList = playerArrayList;
      sharedPreferences =	mContext.getSharedPreferences("MY_PREFS",Context.MODE_PRIVATE);
      // Falls back to "0" when no id is stored, so then only a player whose id is "0" is
      // highlighted.
      playerId = sharedPreferences.getString("playerId", "0");
      type = Typeface.createFromAsset(mContext.getAssets(), "fonts/font.ttf");
  }

  /**
   * Does not redraw; a caller that needs the new list shown must call notifyDataSetChanged
   * afterwards.
   */
  public void setItem(ArrayList<Player> item){
	  this.playerArrayList = item;
	  
  }
  
	/**
	 * Choosing the selected row again clears it. With selected = 3, setSelected(3) sets -1 and
	 * setSelected(5) sets 5; either way the list redraws.
	 */
	public void setSelected(int position) {
	    if (selected == position) {
	      selected = -1;
	    } else {
	      selected = position;
	    }
	    notifyDataSetChanged();
	}
	  
    public int getSelected() {
        return selected;
    }
    
  /**
   * The overload with no argument returns the whole backing list.
   */
  public ArrayList<Player> getItem(){
	  return this.playerArrayList;
  }

  public long getItemId(int position) {
      return 0;
  }

  public int getCount() {
      return playerArrayList.size();
  }
  
  public Player getItem(int position) {
      return playerArrayList.get(position);
  }

  /**
   * Cached in the row's tag so that recycled rows skip the findViewById lookups.
   */
  class ViewHolder {
	  TextView textViewName, textViewScore;
  }


  public View getView(final int position, View convertView, ViewGroup parent) {
      final ViewHolder viewHolder;
      if (convertView == null) {
          convertView = mInflater.inflate(R.layout.adapter_score, parent, false);
          viewHolder = new ViewHolder();
          viewHolder.textViewName =  convertView.findViewById(R.id.textViewName);
          viewHolder.textViewScore =  convertView.findViewById(R.id.textViewScore);
        
          
          
          
          
          // The typeface is set only when a row is first inflated, because recycled rows keep it.
          viewHolder.textViewName.setTypeface(type);
          viewHolder.textViewScore.setTypeface(type);
          
          convertView.setTag(viewHolder);

      } else {
          viewHolder = (ViewHolder) convertView.getTag();
      }

     
      
	  // The rank is position + 1, so the first row reads "1. " followed by the name.
	  viewHolder.textViewName.setText(String.valueOf(position+1)+". "+playerArrayList.get(position).playerName);
	  viewHolder.textViewScore.setText(playerArrayList.get(position).playerScore);
      
      // Both branches set a colour because a recycled row keeps the colour of the row it last
      // showed; without the else, a reused highlighted row would stay yellow.
      if(playerId.equals(playerArrayList.get(position).playerId)) {
    	  viewHolder.textViewName.setTextColor(Color.YELLOW);
    	  viewHolder.textViewScore.setTextColor(Color.YELLOW);
      } else {
    	  
          viewHolder.textViewName.setTextColor(Color.WHITE);
    	  viewHolder.textViewScore.setTextColor(Color.WHITE);
      }
      return convertView;
  }
  
}
