package com.inventory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.inventory.database.ProjectTable;
import com.inventory.elements.Project;

/**
 * Lists the projects that are initiated, or those not yet initiated, as the INITIATED_PROJECTS
 * extra asks. A tapped project opens in ItemsScannedReport.
 */
public class Projectlist extends Activity {
	ListView projectList;
	boolean initiatedProjects;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.projectlist);

		// Absent means false, as when ItemDetailsScreen's Finish opens this list.
		initiatedProjects = getIntent().getBooleanExtra("INITIATED_PROJECTS", false);

		projectList = (ListView) findViewById(R.id.project_list);
		projectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listed projects carry no id, so the stored project is loaded again by name.
				Project project = new ProjectTable(Projectlist.this)
						.getProjectData((String) parent.getItemAtPosition(position));
				Intent report = new Intent(Projectlist.this, ItemsScannedReport.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable(Project.class.getSimpleName(), project);
				report.putExtras(bundle);
				startActivity(report);
			}
		});

		ImageView addProject = (ImageView) findViewById(R.id.addprojects);
		addProject.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Projectlist.this, CreateProjectScreen.class));
			}
		});

		ImageView homebutton = (ImageView) findViewById(R.id.headerhome);
		homebutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent newIntent = new Intent(Projectlist.this, HomeScreen.class);
				newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(newIntent);
				finish();
			}
		});
	}

	/**
	 * Reads the list on every return, so a project created or sent meanwhile shows where it now
	 * belongs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Project[] projects = new ProjectTable(this).getAllProjectData(initiatedProjects);
		String[] names = new String[projects.length];
		for (int i = 0; i < projects.length; i++) {
			names[i] = projects[i].getName();
		}
		projectList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
