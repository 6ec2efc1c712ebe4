package com.inventory.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.inventory.database.ProjectTable;

/**
 * Start screen. Its create and modify buttons both open Projectlist, and the INITIATED_PROJECTS
 * extra tells it which projects to list.
 */
public class HomeScreen extends Activity {
    ImageButton editprojects,createprojects,config;
    String value;
    Typeface tfbold;
    Typeface typeFace;
    TextView header_text,txtproject,txtmodify, txtconfig,txthome;
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.homescreen);
        // The font must exist under assets/fonts or Typeface.createFromAsset fails at runtime.
        tfbold = Typeface.createFromAsset(this.getAssets(), "fonts/Century_Gothic_bold.ttf");
        // Kept so the anonymous listeners can hand the activity to ProjectTable.
        ctx=this;
        header_text=(TextView)findViewById(R.id.header_text);
        txtproject=(TextView)findViewById(R.id.text_current_project);
        txtmodify=(TextView)findViewById(R.id.text_modify_project);
        txtconfig=(TextView)findViewById(R.id.text_configuration);
        txthome=(TextView)findViewById(R.id.hometext);
        ImageView homebutton=(ImageView)findViewById(R.id.headerhome);
        // Other screens use this header icon to return here with FLAG_ACTIVITY_CLEAR_TOP, so it is
        // hidden on the home screen itself.
        homebutton.setVisibility(View.GONE);

        txtproject.setTypeface(tfbold);
        header_text.setTypeface(tfbold);
        txtmodify.setTypeface(tfbold);
        txtconfig.setTypeface(tfbold);
        txthome.setTypeface(tfbold);

         if(value ==null){
            value = "yes";
          }
          else{
            Bundle extras = getIntent().getExtras();
           value = extras.getString("RAPID SCAN");
          }


        /*
         * This button is used to create a project. When clicked it will launch
         * the project list for projects that are not yet initiated
         */
        createprojects = (ImageButton) findViewById(R.id.img_create_project);

        // Setting the onclick listener

        createprojects.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ProjectTable pt = new ProjectTable(ctx);
                pt.getAllids();


                Intent listIntent = new Intent(HomeScreen.this, Projectlist.class);
                Bundle bundle=new Bundle();
                // false asks Projectlist for projects not yet initiated; the modify button sends
                // true for the same key.
                bundle.putBoolean("INITIATED_PROJECTS", false);
                listIntent.putExtras(bundle);
                startActivity(listIntent);
            }

        });

        /*
         * This button is used to set confuguration. When cicked it will
         * navigate to the Configuration Screen
         */
        config = (ImageButton) findViewById(R.id.image_configuration);

        // Handling the Click Listener
        config.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Launching the Configuration screen
                Intent ConfigIntent = new Intent(HomeScreen.this,
                        ConfigurationScreen.class);
                startActivity(ConfigIntent);
            }

        });

        /*
         * This button is used to select from the list of projects. Once It is
         * clicked it will navigate to the choose Project Screen
         */
        editprojects = (ImageButton) findViewById(R.id.image_modify_project);

        // Setting the On Click Listener
        editprojects.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent listIntent = new Intent(HomeScreen.this, Projectlist.class);
                Bundle bundle=new Bundle();
                bundle.putBoolean("INITIATED_PROJECTS", true);
                listIntent.putExtras(bundle);
                startActivity(listIntent);
            }
        });


        ImageView Help=(ImageView)findViewById(R.id.help);
        Help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // help_url must be a URI some installed app can view, or startActivity throws
                // ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.help_url)));
                startActivity(browserIntent);

            }
        });



    }
}
