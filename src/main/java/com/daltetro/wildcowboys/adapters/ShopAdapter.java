/*
 * Supplies the rows of a weapon shop list backed by the weapon table through DataUtils.
 * Construction loads every weapon, the player's best score and a drawable array whose index must
 * line up with list position. getView hides a weapon's name and image behind a placeholder until
 * bestScore reaches its required score. Once a weapon is bought, the row shows its selection state
 * instead of its coin price. buyWeapon and selectWeapon first verify the stored hash of the table.
 * If it matches, they write the change and save a new hash; if not, they reload the list that the
 * check has just reset.
 */
package com.daltetro.wildcowboys.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.data.DataUtils;
import com.daltetro.wildcowboys.tables.Weapon;

import java.util.ArrayList;

public class ShopAdapter extends BaseAdapter{
  private int selected = -1;
  private LayoutInflater mInflater;
  private Context mContext;
  /**
   * Read in getView by list position, so its order must match the row order of the weapon table.
   */
  private TypedArray weapons;
  Typeface type;
  /**
   * Read once at construction, so unlocking does not follow later score changes until a new
   * adapter is made.
   */
  int bestScore;
  public String               weaponId             = "0";
  SharedPreferences sharedPreferences;
  ArrayList<Weapon> weaponArrayList = new ArrayList<Weapon>();

public ShopAdapter (Context context) {
      mInflater = LayoutInflater.from(context);
      mContext = context;
      // The list order is the table's row order, which getView relies on to pick images from the
      // weapons array.
      weaponArrayList = DataUtils.loadWeapons(mContext);
      
      sharedPreferences = mContext.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
      weaponId =  sharedPreferences.getString("WeaponId", "0");
      bestScore = sharedPreferences.getInt("bestScore", 0);
      type = Typeface.createFromAsset(mContext.getAssets(), "fonts/font.ttf");
      weapons = mContext.getResources().obtainTypedArray(R.array.weapons);
       
  }

  /**
   * Does not redraw; a caller must call notifyDataSetChanged to show the new list.
   */
  public void setItem(ArrayList<Weapon> item){
	  this.weaponArrayList = item;
	  
  }
  
	/**
	 * Tapping the selected row again clears the selection to -1; any other position becomes the
	 * selection, and the list redraws.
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
    
  public ArrayList<Weapon> getItem(){
	  return this.weaponArrayList;
  }

  public long getItemId(int position) {
      return 0;
  }

  public int getCount() {
      return weaponArrayList.size();
  }
  
  public Weapon getItem(int position) {
      return weaponArrayList.get(position);
  }

  /**
   * Caches the row's views in its tag so recycled rows skip the lookups.
   */
  class ViewHolder {
	  LinearLayout linearLayoutBackground;
	  TextView textViewName, textViewScore, textViewPlaycoins;
	  ImageView imageViewWeapons, imageViewScore, imageViewPlaycoins;
  }


  public View getView(final int position, View convertView, ViewGroup parent) {
      final ViewHolder viewHolder;
      if (convertView == null) {
          convertView = mInflater.inflate(R.layout.adapter_weapons, parent, false);
          viewHolder = new ViewHolder();
          viewHolder.linearLayoutBackground =  convertView.findViewById(R.id.linearLayoutBackground);
          
          viewHolder.textViewName =  convertView.findViewById(R.id.textViewName);
          viewHolder.textViewScore =  convertView.findViewById(R.id.textViewScore);
          viewHolder.textViewPlaycoins =  convertView.findViewById(R.id.textViewPlaycoins);
           
          viewHolder.imageViewWeapons =  convertView.findViewById(R.id.imageViewWeapons);
          viewHolder.imageViewScore =  convertView.findViewById(R.id.imageViewScore);
          viewHolder.imageViewPlaycoins =  convertView.findViewById(R.id.imageViewPlaycoins);
          
          
          
          // Fonts are set only on inflation, because recycled rows keep them.
          viewHolder.textViewName.setTypeface(type);
          viewHolder.textViewScore.setTypeface(type);
          viewHolder.textViewPlaycoins.setTypeface(type);
          
          convertView.setTag(viewHolder);

      } else {
          viewHolder = (ViewHolder) convertView.getTag();
      }

      
      // weaponScore is parsed for every row, so a non-numeric value throws NumberFormatException.
      // With bestScore 150, a weapon scored "100" shows its image and name, while one scored "200"
      // shows the placeholder and "???".
      if(bestScore >= Integer.parseInt(weaponArrayList.get(position).weaponScore)){
    	  
    	  viewHolder.imageViewWeapons.setImageResource(weapons.getResourceId(position, -1));
    	  viewHolder.textViewName.setText(weaponArrayList.get(position).weaponName);
      
      }  else {
    	  viewHolder.imageViewWeapons.setImageResource(R.drawable.what_shop);
    	  viewHolder.textViewName.setText("???");
      }
      
      // The required score is shown whether or not the weapon is unlocked.
      viewHolder.textViewScore.setText(weaponArrayList.get(position).weaponScore);
      
      
      // Putting the "1" constant first means a null field falls to the else branch instead of
      // throwing. A bought weapon hides the coin icon and shows its selection state in place of a
      // price.
      if("1".equals(weaponArrayList.get(position).weaponBuy)) {
    	  viewHolder.imageViewPlaycoins.setVisibility(View.GONE);
    	  
    	  if("1".equals(weaponArrayList.get(position).weaponSelect)){
    		  viewHolder.textViewPlaycoins.setText("SELECTED");
    	  } else {
    		  viewHolder.textViewPlaycoins.setText("NOT SELECTED");
    	  }
    	  
      } else {
    	  viewHolder.imageViewPlaycoins.setVisibility(View.VISIBLE);
    	  viewHolder.textViewPlaycoins.setText(weaponArrayList.get(position).weaponPlaycoins);
      }
      
     // Each row gets one of the two backgrounds, so a recycled row never keeps a stale highlight.
     if("1".equals(weaponArrayList.get(position).weaponSelect)){
    	 viewHolder.linearLayoutBackground.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_select_weapons));
    
     } else {
    	 viewHolder.linearLayoutBackground.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.click_weapon_adapter_selector));
    	
     } 
      
      return convertView;
  }
  
  
  /**
   * Returns true after marking the weapon bought. Returns false without buying when the hash check
   * fails; by then hashCheckData has restored the defaults, and the list is reloaded so the screen
   * matches the table.
   */
  public boolean buyWeapon(int position) {
	  
	  
	 boolean hashCheckData = DataUtils.hashCheckData(mContext); 
	  if(hashCheckData){
		  
	  	// The in-memory flag and the table row are both set, and the hash is saved only after the
	  	// table write. A hash saved before the write would describe the old table, and the next
	  	// check would reset everything.
	  	weaponArrayList.get(position).weaponBuy = "1";
	 	DataUtils.buyWeapon(mContext, weaponArrayList.get(position).weaponId);
	 	DataUtils.savingHashData(mContext);
	 	notifyDataSetChanged();
		return true;
	 }  else {
		weaponArrayList =  DataUtils.loadWeapons(mContext);
		notifyDataSetChanged();
		return false;
	 }
	
	   
  }
  
  
  /**
   * Clears every row's selection, then marks one, leaving exactly one selected row. If the hash
   * check fails, the table has already been reset, the list is reloaded and the first weapon is
   * selected instead, and false is returned. The hash is saved after the writes.
   */
  public boolean selectWeapon(int position){
	  boolean hashCheckData = DataUtils.hashCheckData(mContext); 
	  if(hashCheckData){
		  // Every row is cleared with its own update, keyed by weaponId, before one row is set.
		  for(int i = 0; i< weaponArrayList.size(); i++){
			  weaponArrayList.get(i).weaponSelect = "0";
			  DataUtils.selectWeapon(mContext, weaponArrayList.get(i));
		  }
		  weaponArrayList.get(position).weaponSelect = "1";
		  // position must be a valid index into the list, or get throws.
		  DataUtils.selectWeapon(mContext, weaponArrayList.get(position));
		  DataUtils.savingHashData(mContext);
	  } else {
		  // hashCheckData has already reset the table, so the list is reloaded from it before the
		  // fallback selection is written.
		  weaponArrayList =  DataUtils.loadWeapons(mContext);
		  for(int i = 0; i< weaponArrayList.size(); i++){
			  weaponArrayList.get(i).weaponSelect = "0";
			  DataUtils.selectWeapon(mContext, weaponArrayList.get(i));
			  DataUtils.savingHashData(mContext);
		  }
		  // Index 0 is the first row in table order; an empty table would make this throw.
		  weaponArrayList.get(0).weaponSelect = "1";
		  DataUtils.selectWeapon(mContext, weaponArrayList.get(0));
		  DataUtils.savingHashData(mContext);
		  
	  }
	  notifyDataSetChanged();
	  // Returns the check result, so the caller can tell whether the requested weapon or the first
	  // weapon ended up selected.
	  return hashCheckData;
  }
  
}
