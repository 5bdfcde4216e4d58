/*
 * A search screen for picking a service person from the seller's records. Each edit of the search
 * box, and the keyboard's search key, clears the list and asks the presenter for page 1. The
 * request filters by card number when the text is a card number or a signed integer, and by name
 * otherwise. The presenter answers through setData or emptyData, which fill the shared list behind
 * the adapter, and scrolling to the end asks for the next page with the same keyword. Tapping a
 * row posts that record on the EventBus and closes the screen.
 */
package com.midatro.module_personal_service.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midatro.module_personal_service.R;
import com.midatro.module_personal_service.adapter.ElderlyIdentityListAdapter;
import com.midatro.module_personal_service.presenter.ElderlyIdentityListPresenter;
import com.midatro.module_personal_service.view.ElderlyIdentityListView;
import com.library.base.bean.ServicePersonalQOBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.SPHelper;
import com.library.base.utils.ToastUtils;
import com.library.base.utils.UIUtils;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

@Route(path = "/personal_service/main/fragment")
public class ElderlyIdentityListActivity extends BaseMvpActivity<ElderlyIdentityListPresenter> implements ElderlyIdentityListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    EditText searchIndexesEd;
    TextView cancelTv;
    RecyclerView recyclerView;
    TextView isEmpty;
    TextView loadingTv;

    ElderlyIdentityListAdapter adapter;

    String sellerId;
    private int role;
    private String employeeId = "";
    /**
     * The current search text is shared by the text watcher, the search key and
     * onLoadMoreRequested, so later pages use the last keyword typed.
     */
    String keyWords;
    /**
     * The page number is 1-based; it is reset to 1 for each new search and raised only by
     * load-more.
     */
    int pageNo = 1;
    String pageSize = "10";
    List<ServicePersonalQOBean> list = new ArrayList<>();



    @Override
    protected ElderlyIdentityListPresenter createPresenter() {
        return new ElderlyIdentityListPresenter();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // The seller id and role come from the stored user info. The role must be numeric text, or
        // Integer.valueOf throws NumberFormatException.
        sellerId = SPHelper.getUserInfo(this).getSellerId();
        role = Integer.valueOf(SPHelper.getUserInfo(this).getRoleType());
        if (role == 1) {
            employeeId = "";
        } else if (role == 2) {
            employeeId = "";
        } else if (role == 3) {
            // Only roles 3 and 5 take an employee id; every other role, including ones not listed,
            // keeps the empty string.
            employeeId = SPHelper.getUserInfo(this).getEmployeeId();
        } else if (role == 4) {
            employeeId = "";
        } else if (role == 5) {
            employeeId = SPHelper.getUserInfo(this).getEmployeeId();
        } else if (role == 6) {
            employeeId = "";
        }
    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_elderlay_list;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        hideTopBar();
    }

    @Override
    public void initUI(final Context context) {
        searchIndexesEd = findViewById(R.id.search_indexes_ed);
        cancelTv = findViewById(R.id.cancel_tv);
        isEmpty = findViewById(R.id.is_empty);
        loadingTv = findViewById(R.id.tv_loading);
        recyclerView = findViewById(R.id.recycler_view);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishInput();
            }
        });

        searchIndexesEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box sends nothing and leaves the current rows in place.
                keyWords = searchIndexesEd.getText().toString();
                if (!TextUtils.isEmpty(keyWords)) {
                    // A new keyword restarts at page 1, whose answer replaces the old results in
                    // setData; the old rows go at once, also when no query is sent.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    pageNo = 1;
                    if (isCardNoOrInteger(keyWords)) {
                        // Numeric text of 9 characters or fewer clears the rows but sends no
                        // query. For example, "12345" sends nothing, while "1101011990" (10
                        // digits) queries by card number; a name such as "Li" always queries by
                        // name.
                        if (keyWords.length() > 9) {
                            loadingTv.setVisibility(View.VISIBLE);
                            isEmpty.setVisibility(View.GONE);
                            mPresenter.getElderluIdentityList(sellerId, "", keyWords, "" + pageNo, pageSize);
                        }
                    } else {
                        loadingTv.setVisibility(View.VISIBLE);
                        isEmpty.setVisibility(View.GONE);
                        mPresenter.getElderluIdentityList(sellerId, keyWords, "", "" + pageNo, pageSize);
                    }
                }
            }
        });
        searchIndexesEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the text watcher, the search key sends numeric text of any length and
                // leaves the loading label as it is. With empty text it shows a toast and returns
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = searchIndexesEd.getText().toString();
                    if (TextUtils.isEmpty(keyWords)) {
                        ToastUtils.showToast(context, getResources().getString(R.string.pq_input_name));
                        return false;
                    }
                    UIUtils.hideActivitySoftKeyboard(ElderlyIdentityListActivity.this);
                    list.clear();
                    adapter.notifyDataSetChanged();
                    pageNo = 1;
                    if (isCardNoOrInteger(keyWords)) {
                        mPresenter.getElderluIdentityList(sellerId, "", keyWords, "" + pageNo, pageSize);
                    } else {
                        mPresenter.getElderluIdentityList(sellerId, keyWords, "", "" + pageNo, pageSize);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        // The adapter holds the same list object, so clearing or adding to list followed by
        // notifyDataSetChanged updates the rows. The listeners set up in initUI use this adapter,
        // which is created only here.
        adapter = new ElderlyIdentityListAdapter(list, mContext);
        adapter.openLoadAnimation(2);
        adapter.setOnItemClickListener(this);
        // Load-more is attached to the RecyclerView so that reaching the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public void setData(List<ServicePersonalQOBean> data) {
        // Answers that arrive after the screen has started finishing leave the views untouched.
        if (isFinishing()) {
            return;
        }
        loadingTv.setVisibility(View.GONE);
        if (data != null) {
            // Every change of the box and the search key send a new query: a first page replaces
            // the rows, so answers to queries still on their way do not add up.
            if (pageNo == 1) {
                list.clear();
            }
            list.addAll(data);
            adapter.notifyDataSetChanged();
            // Marks the current load as done so the adapter can ask for the next page.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void emptyData(String message) {
        if (isFinishing()) {
            return;
        }
        loadingTv.setVisibility(View.GONE);
        // The empty notice shows only when the first page is empty; either way there is no further
        // page to load.
        if (pageNo == 1) {
            isEmpty.setVisibility(View.VISIBLE);
        }
        // loadMoreEnd stops the adapter from asking for further pages for this list.
        adapter.loadMoreEnd();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped record is posted with the tag "ServicePersonal", so only subscribers that use
        // this tag receive it.
        EventBus.getDefault().post(list.get(position), "ServicePersonal");
        finishInput();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request is sent, so the answer is appended, not
        // treated as page 1. The choice between a name query and a card query repeats the test
        // used for the first page.
        pageNo++;
        if (isCardNoOrInteger(keyWords)) {
            mPresenter.getElderluIdentityList(sellerId, "", keyWords, "" + pageNo, pageSize);
        } else {
            mPresenter.getElderluIdentityList(sellerId, keyWords, "", "" + pageNo, pageSize);
        }
    }

    /**
     * 判断是否是身份证或数字
     *
     * @return 正确：true，错误：false；
     */
    private boolean isCardNoOrInteger(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        //正则表达式规则
        String reg1 = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        // Optional sign followed by any number of digits; it also matches a lone "+" or "-".
        String reg2 = "^[-\\+]?[\\d]*$";
        Pattern p1 = Pattern.compile(reg1);
        Pattern p2 = Pattern.compile(reg2);
        Matcher m1 = p1.matcher(s);
        Matcher m2 = p2.matcher(s);
        // Both patterns must match the whole string. For example, "11010119900307123X" (17 digits
        // then X) fits the first pattern, "-42" fits the second, and "12a" fits neither, so it is
        // searched as a name.
        return m1.matches() || m2.matches();
    }

    private void finishInput() {
        // The keyboard is hidden before finish so it does not stay on screen over the next one.
        UIUtils.hideActivitySoftKeyboard(this);
        finish();
    }
}
