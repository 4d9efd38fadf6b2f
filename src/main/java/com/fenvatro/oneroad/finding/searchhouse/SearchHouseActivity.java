/*
 * Runs a house search screen that loads the house list once through the presenter, keeps it in
 * memory and filters it locally. While the user types, matching house names appear as suggestions;
 * an empty box shows the saved search history instead. Submitting, or tapping a suggestion or
 * history entry, shows the full matching houses. One list view swaps between the suggestion and
 * detail adapters, and a second one holds the history. The mDisableAutoSearch flag stops a late
 * typing result from replacing the detail list.
 */
package com.fenvatro.oneroad.finding.searchhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.mvp.MyMvpLceActivity;
import com.fenvatro.oneroad.entity.bean.HouseSearchResultBean;
import com.fenvatro.oneroad.finding.FindingAdapter;
import com.fenvatro.oneroad.http.GsonManager;
import com.fenvatro.oneroad.util.AndroidUtils;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.PreUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SearchHouseActivity extends MyMvpLceActivity<RecyclerView, HouseSearchResultBean,
  SearchHouseView, SearchHousePresenter> implements SearchHouseView {
  @BindView(R.id.search_house_ed)
  EditText mSearchHouseEd;
  @BindView(R.id.search_house_cancel)
  TextView mSearchHouseCancel;
  @BindView(R.id.historyView)
  LinearLayout mHistoryView;
  @BindView(R.id.rv_search_history)
  RecyclerView mRvSearchHistory;
  private RecyclerView mRecyclerView;
  private FindingAdapter mDetailAdapter;
  /**
   * Starts empty, so any search before setData runs finds nothing.
   */
  private List<HouseSearchResultBean.HouseListBean> mCacheHouseList = new ArrayList<>();
  private static final String TAG = "SearchHouseActivity";
  private MyHistoryAdapter mSimpleAdapter;
  private static final String SEARCH_HISTORY = "SearchHistory";
  private MyHistoryAdapter mHistoryAdapter;
  /**
   * True after a search is shown; it blocks suggestion updates until the box is tapped again.
   */
  private boolean mDisableAutoSearch;
  /**
   * Created once and shared by the suggestion and detail adapters.
   */
  private View mEmptyView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_house);
    ButterKnife.bind(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      findViewById(R.id.top).setPadding(0, DpUtils.getStatusBarHeight(getResources()), 0, 0);
      setTranslucentStatus();
    }
    // Must run before the adapter setup, because the detail adapter and the empty view both use
    // mRecyclerView.
    initView();
    initSimpleAdapter();
    initDetailAdapter();
    initHistoryAdapter();
    initEvent();
    loadData(false);
  }

  /**
   * This suggestions adapter is not attached here; the typing subscriber attaches it to
   * mRecyclerView. Tapping a suggestion runs the search and saves it to history.
   */
  private void initSimpleAdapter() {
    mSimpleAdapter = new MyHistoryAdapter(getHistoryData());
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mSimpleAdapter.setEmptyView(getEmptyView());
    mSimpleAdapter.setOnRecyclerViewItemClickListener((view, position) ->
      saveAndShowDetail(mSimpleAdapter.getData().get(position), true));
    mRvSearchHistory.setLayoutManager(linearLayoutManager);
  }

  /**
   * Tapping a history entry searches without saving again, because the entry is already stored.
   * The footer clears the history.
   */
  private void initHistoryAdapter() {
    mHistoryAdapter = new MyHistoryAdapter(getHistoryData());
    mHistoryAdapter.addFooterView(getHistoryFooterView());
    mHistoryAdapter.setOnRecyclerViewItemClickListener((view, position) ->
      saveAndShowDetail(mHistoryAdapter.getData().get(position), false));
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mRvSearchHistory.setAdapter(mHistoryAdapter);
    mRvSearchHistory.setLayoutManager(linearLayoutManager);
  }

  private void saveAndShowDetail(String searchText, boolean save) {
    mSearchHouseEd.setText(searchText);
    // The setText above fires a text change, but that change only reaches the suggestion
    // subscriber after the 150 ms debounce, by which time this flag is already set.
    mDisableAutoSearch = true;
    showDetailView(searchText, save);
  }

  private void initDetailAdapter() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mDetailAdapter = new FindingAdapter(R.layout.item_find_rv, null);
    View emptyView = getEmptyView();
    mDetailAdapter.setEmptyView(emptyView);
    mRecyclerView.setAdapter(mDetailAdapter);
  }

  /**
   * Lazily inflated, so both adapters get the same view instance.
   */
  private View getEmptyView() {
    if (mEmptyView == null) {
      mEmptyView = getLayoutInflater().inflate(R.layout.empty_house,
        (ViewGroup) mRecyclerView.getParent(), false);
    }
    return mEmptyView;
  }

  /**
   * Returns a new list on each call, or an empty one when nothing is stored, so callers may change
   * it freely.
   */
  private List<String> getHistoryData() {
    String json = PreUtils.getString(SEARCH_HISTORY);
    List<String> list;
    if (TextUtils.isEmpty(json)) {
      list = new ArrayList<>();
    } else {
      Gson gson = GsonManager.getGson();
      list = gson.fromJson(json, new TypeToken<List<String>>() {
      }.getType());
    }
    return list;
  }

  /**
   * Appends only unseen entries. With ["a"] stored, saving "a" writes nothing, while saving "b"
   * stores ["a","b"].
   */
  private void saveHistoryData(String string) {
    List<String> datas = getHistoryData();
    if (!datas.contains(string)) {
      datas.add(string);
      PreUtils.putObject(SEARCH_HISTORY, datas);
    }
  }

  private void clearHistoryData() {
    PreUtils.putObject(SEARCH_HISTORY, new ArrayList<String>());
  }

  private void initView() {
    // The list view of the base loading/content/error layout serves as both the suggestion and the
    // detail list.
    mRecyclerView = contentView;
  }

  protected void initEvent() {
    mSearchHouseCancel.setOnClickListener(v -> finish());
    // skip(1) drops the box's initial text, debounce waits for a 150 ms pause, and switchMap
    // discards the previous query's result when newer text arrives.
    RxTextView.textChanges(mSearchHouseEd)
      .skip(1)
      .debounce(150, TimeUnit.MILLISECONDS)
      .switchMap(this::getSearchHouse)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(houseNames -> {
        if (!mDisableAutoSearch) {
          mRecyclerView.setAdapter(mSimpleAdapter);
          mSimpleAdapter.setNewData(houseNames);
        }
      });

    // Tapping the box turns suggestions back on.
    RxView.clicks(mSearchHouseEd).subscribe(aVoid -> mDisableAutoSearch = false);

    mSearchHouseEd.setOnEditorActionListener((v, actionId, event) -> {
      boolean handled = false;
      // Covers both the keyboard's search action and a hardware Enter key. Returning true consumes
      // the event.
      if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
        ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
        mDisableAutoSearch = true;
        showDetailView(v.getText(), true);
        handled = true;
      }
      return handled;
    });
  }

  /**
   * The trimmed text decides whether to log an analytics event and whether to save, but history
   * stores the text exactly as it was given.
   */
  private void showDetailView(@NonNull CharSequence searchText, boolean isSave) {
    String text = searchText.toString().trim();
    if (!TextUtils.isEmpty(text)) {
      MobclickAgent.onEvent(this, "android_xdaoz_user_discover", text);
    }
    if (isSave && !TextUtils.isEmpty(text)) {
      saveHistoryData(searchText.toString());
    }
    Observable.from(mCacheHouseList)
      .filter(houseListBean -> {
        String trimSearchText = searchText.toString();
        if (!TextUtils.isEmpty(trimSearchText)) {
          trimSearchText = trimSearchText.trim();
        }
        boolean containsHouseName = houseListBean.houseName.contains(trimSearchText);
        boolean equalsUpArea = houseListBean.upAreaName.equals(trimSearchText);
        boolean equalsBottomArea = houseListBean.bottomAreaName.equals(trimSearchText);
        // A house matches if its name contains the trimmed text or either area name equals it
        // exactly. " West " becomes "West" and matches "West Lake". Empty text matches every
        // house, because contains("") is true.
        return containsHouseName || equalsUpArea || equalsBottomArea;
      })
      .distinct()
      .toList()
      .subscribe(houseListBeen -> {
        mRecyclerView.setAdapter(mDetailAdapter);
        mDetailAdapter.setNewData(houseListBeen);
        AndroidUtils.hideSoftKeyboard(this, mSearchHouseEd);
      });
  }

  /**
   * Called inside switchMap after the debounce, off the main thread, so view changes are posted to
   * the UI thread.
   */
  final Observable<List<String>> getSearchHouse(CharSequence searchText) {
    Observable<List<String>> listObservable;
    if (TextUtils.isEmpty(searchText)) {
      mHistoryView.post(() -> showHistory());
      // Emits nothing, so the suggestion list keeps its old items while the history is shown.
      listObservable = Observable.empty();
    } else {
      contentView.post(() -> showContent());
      listObservable = Observable.from(mCacheHouseList)
        .filter(houseListBean -> {
          String trimSearchText = searchText.toString();
          if (!TextUtils.isEmpty(trimSearchText)) {
            trimSearchText = trimSearchText.trim();
          }
          boolean containsHouseName = houseListBean.houseName.contains(trimSearchText);
          boolean equalsUpArea = houseListBean.upAreaName.equals(trimSearchText);
          boolean equalsBottomArea = houseListBean.bottomAreaName.equals(trimSearchText);
          return containsHouseName || equalsUpArea || equalsBottomArea;
        })
        .map(houseListBean -> houseListBean.houseName)
        .toList();
    }
    return listObservable;
  }

  private View getHistoryFooterView() {
    View inflate = getLayoutInflater().inflate(R.layout.footer_house_search,
      (ViewGroup) mRecyclerView.getParent(), false);
    // Clears both the stored history and the visible list.
    inflate.setOnClickListener(v -> {
      clearHistoryData();
      mHistoryAdapter.setNewData(new ArrayList<>());
    });
    return inflate;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @NonNull
  @Override
  public SearchHousePresenter createPresenter() {
    return new SearchHousePresenter();
  }

  public static void start(Context context) {
    Intent starter = new Intent(context, SearchHouseActivity.class);
    context.startActivity(starter);
  }

  @Override
  public void setData(HouseSearchResultBean data) {
    // Replaces the list that both the suggestion and detail filters read.
    mCacheHouseList = data.houseList;
  }

  @Override
  public void loadData(boolean pullToRefresh) {
    presenter.loadData(pullToRefresh);
  }

  @Override
  protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
    return e.getMessage();
  }

  @Override
  public void showError(Throwable e, boolean pullToRefresh) {
    super.showError(e, pullToRefresh);
    // History is hidden on error so it does not overlap the error view.
    mHistoryView.setVisibility(View.GONE);
  }

  @Override
  public void showHistory() {
    // Hides all three base views and reloads the history from preferences, so newly saved searches
    // appear.
    contentView.setVisibility(View.GONE);
    errorView.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
    mHistoryView.setVisibility(View.VISIBLE);
    mHistoryAdapter.setNewData(getHistoryData());
  }

  @Override
  public void showLoading(boolean pullToRefresh) {
    super.showLoading(pullToRefresh);
    // Keeps the history hidden while loading.
    mHistoryView.setVisibility(View.GONE);
  }

  @Override
  public void showContent() {
    super.showContent();
    // Keeps the history hidden while results are shown.
    mHistoryView.setVisibility(View.GONE);
  }
}
