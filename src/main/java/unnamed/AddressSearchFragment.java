/*
 * Screen for searching an entry and returning the chosen text and id to whoever opened it. The
 * mode field picks the return path: mode 0 writes into a DetailLine and mode 1 calls an
 * ActionHandler, so the untyped cache and source fields hold different objects per mode.
 * setupViews wires the search box, result list and confirm button, performSearch runs the query in
 * the background, and saveState delivers the result and pops the fragment. The text watcher is
 * attached only between onResume and onPause.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public final class AddressSearchFragment extends BaseFragment {
   public EditText searchField;
   public ListView resultList;
   public ResultFilter resultAdapter;
   public String query;
   public long jobId;
   public InputMethodManager inputMethodManager;
   /**
    * Mode 0 keeps a LookupCache owned by this fragment here and mode 1 keeps the ActionHandler
    * callback; the casts in saveState and onDestroy rely on mode matching what was stored.
    */
   public Object cache;
   /**
    * Mode 0 keeps the DetailLine to write into here; mode 1 keeps the SaveDialogListener.
    */
   public Object source;
   public FooterHeaderTextWatcher queryWatcher;
   /** When the driver last typed, for the delayed search (0: nothing pending). */
   public long lastInputTime;
   // 0: writes the result back into a DetailLine, 1: hands it to an ActionHandler
   public int mode;

   public AddressSearchFragment(DetailLine detail) {
      // Prefills the search with the line's current text and id.
      this(detail.toString(), detail.entryId);
      this.mode = 0;
      this.source = detail;
      this.cache = new LookupCache(1000, this.tag);
   }

   public AddressSearchFragment(String query, long jobId) {
      this.query = query;
      this.jobId = jobId;
      // The text watcher exists only for a non-zero jobId; with zero, saveState reads the typed
      // text instead.
      if (jobId != 0L) {
         this.queryWatcher = new FooterHeaderTextWatcher(this, 0);
      }
   }

   public AddressSearchFragment(String query, long jobId, ActionHandler callback, SaveDialogListener dialog) {
      this(query, jobId);
      this.mode = 1;
      this.cache = callback;
      this.source = dialog;
   }

   @Override
   public final int getLayoutId() {
      return R.layout.fragment_address_search;
   }

   @Override
   public final void setupViews(View rootView) {
      this.inputMethodManager = (InputMethodManager) this.hostListener.getSystemService(Context.INPUT_METHOD_SERVICE);
      this.searchField = (EditText) rootView.findViewById(R.id.searchText);
      this.searchField.setOnEditorActionListener(new EditorActionHandler(0, this));
      this.searchField.setOnTouchListener(new DrawableClickListener(this));
      this.resultList = (ListView) rootView.findViewById(R.id.itemList);
      this.resultAdapter = new ResultFilter(this.hostListener, R.layout.address_search_result_item, TextView.class);
      this.resultList.setAdapter(this.resultAdapter);
      this.resultList.setOnItemClickListener(new ItemClickDispatcher(2, this));
      View confirmButton = rootView.findViewById(R.id.okButton);
      confirmButton.setOnClickListener(new ClickListener(4, this));
   }

   @Override
   public final int getTitleId() {
      // Mode 0 gives no title resource (0); any other mode shows the customer title.
      switch(this.mode) {
         case 0:
            return 0;
         default:
            return R.string.JobForm_Customer;
      }
   }

   @Override
   public final void onRequestResult(int requestCode) {
      // Mode 0 answers only request 40, other modes answer 34 and 11, and any other code is
      // ignored.
      switch(this.mode) {
         case 0:
            if (requestCode == 40) {
               RemoteTask task = new AreaSelectTask(40, 4, this);
               StringUtils.post(task, this.tag, "showSearchResult");
            }

            return;
         default:
            String tag = this.tag;
            switch(requestCode) {
               case 34:
                  RemoteTask task3 = new MultiRoleHandler(10, this);
                  StringUtils.post(task3, tag, "jobTemplateRecived");
                  break;
               case 11:
                  RemoteTask task2 = new AreaSelectTask(11, 4, this);
                  StringUtils.post(task2, tag, "showSearchResult");
            }

      }
   }

   public final void performSearch() {
      // Focus moves to the list and the keyboard closes before the field is disabled, so the query
      // cannot be edited while the background search runs.
      this.resultList.requestFocus();
      if (this.inputMethodManager != null) {
         this.inputMethodManager.hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
      }

      this.searchField.setEnabled(false);
      String query = this.searchField.getText().toString().trim();
      StringUtils.runInBackground(new TaskDispatcher4(14, this, query), this.tag, "search");
   }

   public void commitAndFinish() {
      switch(this.mode) {
         // Both modes save the same way; mode 1 also refreshes the host controller afterwards.
         case 1:
            this.saveState();
            this.hostListener.controller.refresh();
            break;
         default:
            this.saveState();
      }

   }

   public final void saveState() {
      // With jobId 0 the raw typed text becomes the result; otherwise the stored query is returned
      // unchanged.
      if (this.jobId == 0L) {
         this.query = this.searchField.getText().toString();
      }

      switch(this.mode) {
         case 0:
            ((DetailLine)this.source).entryText = this.query;
            ((DetailLine)this.source).entryId = this.jobId;
            break;
         default:
            ((ActionHandler)this.cache).apply(this.query, this.jobId);
      }

      // Leaves the screen only after the result has been delivered.
      this.popBackStackSafely();
   }

   @Override
   public void onDestroy() {
      switch(this.mode) {
         // Falls through to default, so super.onDestroy runs in every mode after mode 0 evicts its
         // cache.
         case 0:
            ((LookupCache)this.cache).evictAll();
         default:
            super.onDestroy();
      }
   }

   @Override
   public final void onPause() {
      super.onPause();
      if (this.inputMethodManager != null) {
         this.inputMethodManager.hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
      }

      // The watcher is detached while paused and re-added in onResume, keeping a single
      // registration.
      if (this.queryWatcher != null) {
         this.searchField.removeTextChangedListener(this.queryWatcher);
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // Restores the query fully selected, so the first keystroke replaces it.
      if (!StringUtils.isNullOrEmpty(this.query)) {
         this.searchField.setText(this.query);
         this.searchField.selectAll();
      }

      if (this.inputMethodManager != null) {
         this.inputMethodManager.showSoftInput(this.searchField, 0);
      }

      if (this.queryWatcher != null) {
         this.searchField.addTextChangedListener(this.queryWatcher);
      }

   }
}
