/*
 * Sticker picker that shows one category of images in a grid, tracks the tapped cell and returns
 * the choice to its caller. The category buttons swap in a new CakeCategory adapter over an
 * ImageResources array and clear the selection. The grid's item listener records the tapped
 * position, and the done menu item sends the category code and position back with RESULT_OK.
 * selectedPosition and smileySelected are shared by the activity, the click handler and the
 * adapter, which reads selectedPosition to draw the highlight. The grid opens on the flower set
 * with category code 6.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import common.ToastHelper;
import zennonex.diwaliphotoeditor.diwaliphotoframe.R;

import util.EditorState;
import util.ImageResources;

public class SmileyActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    GridView gridView;
    /**
     * -1 means no cell is selected; it never matches a grid position, so the adapter draws no
     * highlight.
     */
    private int selectedPosition = -1;
    CakeCategory adapter;
    /**
     * Sent back as CATAGORY_NAME; each value is set together with the ImageResources array it
     * belongs to, so the caller can map the returned position into the same array.
     */
    String category;


    /**
     * Guards the done action; it is reset to false on every category switch, so a position from
     * one set is never returned with another set's code.
     */
    boolean smileySelected;
    ImageView emojiButton,glassButton, comicButton,flowerButton,loveButton, cartoonButton, cakeButton;

    Activity activity;

    public SmileyActivity() {
        category = "";
        smileySelected = false;

    }


    /**
     * Must run before setSupportActionBar in onCreate, since this is what assigns the toolbar
     * field.
     */
    private void initViews() {



        toolbar=findViewById(R.id.smiley_toolbar);



        gridView = findViewById(R.id.gridview_smiley);
        cakeButton= findViewById(R.id.btn_cakeSMILEY);
        cartoonButton = findViewById(R.id.btn_cartoonSMILEY);
        comicButton = findViewById(R.id.btn_comicSMILEY);
        emojiButton = findViewById(R.id.btn_emojiSMILEY);
        flowerButton = findViewById(R.id.btn_flowerSMILEY);
        glassButton= findViewById(R.id.btn_glassSMILEY);
        loveButton = findViewById(R.id.btn_loveSMILEY);

        cakeButton.setOnClickListener(this);
        cartoonButton.setOnClickListener(this);
        comicButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        flowerButton.setOnClickListener(this);
        glassButton.setOnClickListener(this);
        loveButton.setOnClickListener(this);


    }

    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; no result is set, so the caller
        // receives RESULT_CANCELED.
        super.onBackPressed();
        finish();

    }

    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btn_cakeSMILEY:
                category = "1";
                // Clears the selection before the new adapter is bound, so getView draws no
                // highlighted cell in the fresh grid.
                selectedPosition = -1;
                smileySelected = false;
                // Each switch builds a new adapter; the item click listener stays on the grid
                // itself, so it keeps working across adapter swaps.
                gridView.setAdapter(new CakeCategory(this,getApplicationContext(),ImageResources.cakeSmileys));
                return;

            case R.id.btn_cartoonSMILEY:
                category = "2";
                selectedPosition = -1;
                smileySelected = false;
                gridView.setAdapter(new CakeCategory(this,getApplicationContext(),ImageResources.cartoonSmileys));
                return;

            case R.id.btn_comicSMILEY:
                category = "3";
                selectedPosition = -1;
                smileySelected = false;
                gridView.setAdapter(new CakeCategory(this,getApplicationContext(),ImageResources.comicSmileys));
                return;

            case R.id.btn_emojiSMILEY:
                category = "4";
                selectedPosition = -1;
                smileySelected = false;
                gridView.setAdapter(new CakeCategory(this,getApplicationContext(),ImageResources.emojiSmileys));
                return;

            case R.id.btn_flowerSMILEY:
                category = "6";
                selectedPosition = -1;
                smileySelected = false;
                gridView.setAdapter(new CakeCategory(this,getApplicationContext(),ImageResources.flowerSmileys));
                return;

            case R.id.btn_glassSMILEY:
                category = "7";
                selectedPosition = -1;
                smileySelected = false;
                gridView.setAdapter(new CakeCategory(this,getApplicationContext(),ImageResources.glassSmileys));
                return;


            case R.id.btn_loveSMILEY:
                category = "8";
                selectedPosition = -1;
                smileySelected = false;
                gridView.setAdapter(new CakeCategory(this,getApplicationContext(),ImageResources.loveSmileys));

            default:

                return;

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smiley);

        initViews();

        activity = this;

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Sticker");

            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        }
        // Starts on the flower set, using the same code that btn_flowerSMILEY assigns in onClick.
        category = "6";
        adapter = new CakeCategory(this,getApplicationContext(),ImageResources.flowerSmileys);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickHandler(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.smiley_menu, menu);
        // The inflated menu supplies the smiley_done item handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.smiley_done) {
            // Without a tap since the last category switch, the done item only shows a toast and
            // the screen stays open.
            if (smileySelected) {
                Intent intent = new Intent();
                intent.putExtra("CATAGORY_NAME", category);
                // The position is an index into the ImageResources array of the current category.
                intent.putExtra("SELECT_SMILEY_POSITION", selectedPosition);
                setResult(RESULT_OK, intent);
                finish();

            }

            else{
                ToastHelper.showToast(getApplicationContext(), "Select Atleast 1 Smiley");
            }
            // Returns true in both cases so the done item is not passed on to super.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class ItemClickHandler implements AdapterView.OnItemClickListener {

        final SmileyActivity activity;

        ItemClickHandler(SmileyActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            activity.smileySelected = true;
            activity.selectedPosition = position;

            // Highlights the tapped cell right away; other cells get their background from
            // getView's comparison with selectedPosition when they are next bound.
            view.setBackgroundResource(R.drawable.smiley_selector);
            activity.gridView.setItemChecked(position, true);

        }

    }

    public class CakeCategory extends BaseAdapter{
        final SmileyActivity owner;
        ImageView imageView;
        private Context context;
        private LayoutInflater inflater;
        Integer[] smileys;

        /**
         * Reads the owner's selectedPosition instead of keeping its own selection, so the
         * highlight follows whatever the click handler last stored.
         */
        CakeCategory(SmileyActivity owner, Context context, Integer[] imageIDs) {
            this.owner = owner;
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.smileys = imageIDs;

        }

        public int getCount() {
            return this.smileys.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (this.inflater == null) {
                this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.grid_smiley_row, null);
            }
            // Highlight the currently selected smiley
            if (owner.selectedPosition != position) {

                // Recycled rows keep the background of their previous position, so the unselected
                // case must clear it explicitly.
                convertView.setBackgroundColor(Color.TRANSPARENT);
                convertView.setSelected(false);

            }

            else {

                convertView.setBackgroundResource(R.drawable.smiley_selector);
                convertView.setSelected(true);

            }
            this.imageView = convertView.findViewById(R.id.img_gridsmiley);
            // Decodes a bitmap from the resource, passing 160 and 160 as the requested size, on
            // every bind, even when a recycled row is reused.
            this.imageView.setImageBitmap(EditorState.decodeSampledBitmap(owner.getResources(), this.smileys[position], 160, 160));
            return convertView;
        }

    }

    class NavigationClickListener implements View.OnClickListener {

        final SmileyActivity activity;

        NavigationClickListener(SmileyActivity activity) {

            this.activity = activity;

        }

        public void onClick(View v) {

            // Finishes without setting a result, so the caller gets RESULT_CANCELED, the same as
            // with the back key.
            activity.finish();
        }
    }
}
