package com.dormevo.pay.time;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.BaseDialog;
import com.dormevo.pay.time.bean.ExCategory;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ExpenseCategoryDao;

import java.util.List;

/**
 * List of expense categories, each a name with a default amount. A tap edits a category, or in
 * pick mode (action_type 4) returns it to the caller as "expenseCategory"; a long press always
 * edits it, so the list can be kept up from the expense editor too.
 */
public class ExCategoryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    List<ExCategory> categories;
    private ExpenseCategoryDao categoryDao;
    private ExCategoryAdapter adapter;
    private int actionType;
    private Button addButton;

    // the add/edit dialog; editCategory is null when a new category is added
    private BaseDialog editDialog;
    private ExCategory editCategory;
    private EditText nameEdit;
    private EditText amountEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ex_category);
        setTitle(R.string.titleExCategory);
        // Without an extra the action type is 0, so a tap edits. With 4, a tap picks.
        actionType = getIntent().getIntExtra("action_type", 0);

        categoryDao = new ExpenseCategoryDao(DatabaseManager.getInstance().openDatabase());
        categories = categoryDao.listCategories();

        ListView listView = (ListView) findViewById(R.id.listCategory);
        listView.setEmptyView(findViewById(R.id.emptyCategory));
        adapter = new ExCategoryAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        addButton = (Button) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExCategory category = categories.get(position);
        if (actionType == 4) {
            Intent intent = new Intent();
            intent.putExtra("expenseCategory", category);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showEditDialog(category);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showEditDialog(categories.get(position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * Opens the category dialog, empty for a new category or filled for an existing one, which
     * also gets the delete row.
     */
    private void showEditDialog(ExCategory category) {
        // The category and the dialog's fields are kept in members, because onClick also handles
        // the dialog's buttons.
        editCategory = category;
        editDialog = new BaseDialog(this, R.layout.dialog_ex_category);
        editDialog.setTitle(category == null ? R.string.titleAddExCategory
                : R.string.titleUpdateExCategory);
        nameEdit = (EditText) editDialog.findViewById(R.id.valCategoryName);
        amountEdit = (EditText) editDialog.findViewById(R.id.valCategoryAmount);
        editDialog.findViewById(R.id.btnSave).setOnClickListener(this);
        editDialog.findViewById(R.id.btnCancel).setOnClickListener(this);
        editDialog.findViewById(R.id.btnDelete).setOnClickListener(this);
        if (category != null) {
            nameEdit.setText(category.getName());
            amountEdit.setText(FormatUtils.formatOrEmpty(category.getAmount()));
            editDialog.findViewById(R.id.layoutDelete).setVisibility(View.VISIBLE);
        }
        editDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The add button is told apart by reference and the dialog buttons by id, since all of
        // them share this listener.
        if (v == addButton) {
            showEditDialog(null);
            return;
        }
        int id = v.getId();
        if (id == R.id.btnSave) {
            // The name is trimmed, so a name made only of spaces is refused.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                nameEdit.setError(resources.getString(R.string.errorEmpty));
                nameEdit.requestFocus();
                // Returning here keeps the dialog open with the error on the name field.
                return;
            }
            double amount = FormatUtils.parseDouble(amountEdit.getText().toString());
            if (editCategory == null) {
                categoryDao.insertCategory(new ExCategory(0, name, amount));
            } else {
                // The update is built as a new ExCategory carrying the edited id, so editCategory
                // itself stays unchanged.
                categoryDao.updateCategory(new ExCategory(editCategory.getId(), name, amount));
            }
        } else if (id == R.id.btnDelete) {
            // The delete row is made visible only for an existing category, so editCategory is set
            // here.
            categoryDao.deleteCategory(editCategory.getId());
        }
        // save, delete and cancel all close the dialog; the list is read again after a change
        editDialog.dismiss();
        // The list is read again even after a cancel, which leaves it as it was.
        categories = categoryDao.listCategories();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the openDatabase call in onCreate.
        DatabaseManager.getInstance().closeDatabase();
        super.onDestroy();
    }
}
