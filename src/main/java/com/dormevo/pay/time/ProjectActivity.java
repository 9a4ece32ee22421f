/*
 * Shows the projects read through ProjectDao in a ListView, with an add button that opens
 * ProjectAddActivity. DatabaseManager opens the database in onCreate and closes it in onDestroy,
 * so the DAO works for the activity's whole life. onResume refills the list the adapter shares and
 * tells it to redraw. The action type read at start decides what an item tap does.
 */
package com.dormevo.pay.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.pay.time.adapter.ProjectListAdapter;
import com.dormevo.pay.time.bean.Project;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ProjectDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of projects. A tap edits the project in ProjectAddActivity, or with action type 4
 * (pick mode) returns it as the Parcelable "project".
 */
public class ProjectActivity extends BaseActivity
    implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Final and shared with the adapter, so it is cleared and refilled in place, never replaced.
     */
    private final List<Project> projects = new ArrayList<Project>();
    private ProjectListAdapter adapter;
    private ProjectDao projectDao;
    private int actionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_list);
        setTitle(R.string.titleProjects);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Without extras the type stays 0, so taps open the editor.
            actionType = b.getInt("action_type");
        }
        projectDao = new ProjectDao(DatabaseManager.getInstance().openDatabase());

        adapter = new ProjectListAdapter(this, projects);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.emptyView));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.btnAdd).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so an edit made in ProjectAddActivity shows at once.
        projects.clear();
        projects.addAll(projectDao.listProjects());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, ProjectAddActivity.class);
        // Type 1 asks ProjectAddActivity for a new project; an item tap sends 2 with the project's
        // id.
        intent.putExtra("action_type", 1);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter shows, which onResume keeps in step.
        Project project = projects.get(position);
        if (actionType == 4) {
            Intent data = new Intent();
            data.putExtra("project", project);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent intent = new Intent(this, ProjectAddActivity.class);
            intent.putExtra("action_type", 2);
            intent.putExtra("tranxId", project.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the openDatabase call in onCreate.
        DatabaseManager.getInstance().closeDatabase();
        super.onDestroy();
    }
}
