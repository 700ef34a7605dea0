/*
 * Checklist screen driven by a background task that starts once the service binds and is given the
 * launch intent's data. populateChecklist takes the activity, resets the answer record and the
 * list of required names, and builds one row per item according to its type. saveItem stores a
 * value in checklist by field name and hides the fragment container that showFragment reveals for
 * editors. The screen finishes when it pauses or when callback 45 arrives, and callback 6 reports
 * the service as not ready.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collection;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.BaseFragment;
import unnamed.BaseTitledActivity;
import unnamed.ClickDispatcher;
import unnamed.EventSource;
import unnamed.ILocationService;
import unnamed.ItemClickHandler;
import unnamed.ItemOwner;
import unnamed.AppLog;
import unnamed.MultiModeHandler2;
import unnamed.RadioItemChangeListener;
import unnamed.SeekBarItemListener;
import unnamed.StringUtils;
import unnamed.TextInputClickListener;
import unnamed.DatePickerFragment;

/**
 * Shows checklists from items one at a time. It builds one row per item and collects the
 * entered values in checklist.
 */
public class CheckListActivity extends BaseTitledActivity
{
  public final static int NONE=0;
  public LinearLayout itemContainer;
  public LayoutInflater layoutInflater;
  /**
   * Index into items of the next checklist to build; populateChecklist post-increments it, reading
   * items[0] first and then items[1].
   */
  public int checkedCount=0;
  public boolean complete;
  /**
   * Answer record for the current checklist. It starts with a Title child and gains one child per
   * saveItem call, keyed by field name.
   */
  public EventSource checklist;
  public String checkListName;

  /**
   * Names of the items marked IsRequired in the current checklist, rebuilt on each
   * populateChecklist call.
   */
  public ArrayList requiredEntries;
  /**
   * Checklist definitions, each cast to EventSource when it is consumed in order through
   * checkedCount.
   */
  public Object[] items;

  public CheckListActivity()
  {
    super(R.string.CheckList_Title);
    homeEnabled=false;
  }

  @Override
  public void initState()
  {
    super.initState();
    setContentView(R.layout.activity_check_list);
    itemContainer=findViewById(R.id.container);
    layoutInflater=getLayoutInflater();
  }

  public View addItemView(int layout, boolean mandatory, String name)
  {
    // Inflated with attachToRoot false and then added explicitly, so the row itself, not the
    // container, is returned.
    View view=layoutInflater.inflate(layout,itemContainer,false);
    itemContainer.addView(view);
    TextView titleView=view.findViewById(R.id.itemtitle);
    // Example: name "Oil" gives "Oil: *" when mandatory and "Oil:" otherwise; the colour span then
    // covers only the last character, the asterisk.
    final StringBuilder title=new StringBuilder(name).append(mandatory?": *":":");
    SpannableString spannableTitle=new SpannableString(title.toString());
    // mandatory items get a coloured asterisk
    if(mandatory)
      spannableTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(taxiContext.context, R.color.mandatoryRed)),spannableTitle.length()-1,spannableTitle.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    titleView.setText(spannableTitle);
    return view;
  }

  /**
   * Uses the checklist at checkedCount and advances it, so each call shows the next one. It throws
   * once checkedCount passes the end of items.
   */
  public static void populateChecklist(CheckListActivity activity)
  {
    final EventSource checkElems=(EventSource)activity.items[activity.checkedCount++];
    // The same collection is walked twice, first to gather required names and then to build the
    // rows.
    final Collection checkItems=checkElems.getChild("ChecklistSettingItems").children.values();
    activity.checkListName=checkElems.getString("Name","");
    // A new record per checklist, so values saved for the previous checklist are dropped.
    activity.checklist=new EventSource("CheckList");
    activity.checklist.addString("Title", activity.checkListName);
    activity.requiredEntries=new ArrayList(checkItems.size());
    for(Object checkItemsObj : checkItems) {
      final EventSource item=(EventSource)checkItemsObj;
      // IsRequired is compared to True without regard to case, and a missing value counts as
      // False.
      if(item.getString("IsRequired","False").equalsIgnoreCase("True"))
        activity.requiredEntries.add(item.getString("Name",""));
    }
    // Clears the previous checklist's rows before the new ones are built.
    activity.itemContainer.removeAllViews();
    for(Object checkItemsObj : checkItems) {
      final EventSource item=(EventSource)checkItemsObj;
      // A separator is added before every row except the first, since the container is empty only
      // until the first row is added.
      if(activity.itemContainer.getChildCount()>0)
        activity.layoutInflater.inflate(R.layout.view_separator,activity.itemContainer,true);
      final View view;
      // Types 0 to 4 each choose a layout and listener, and any other value builds no row.
      final int type=item.getInt(1,"Type");
      final String name=item.getString("Name","");
      final String unit=item.getString("Unit","");
      final boolean required=item.getString("IsRequired","False").equalsIgnoreCase("True");
      switch(type) {
        case 0:
          // Type 0 is a text row edited through a click, with the item's unit passed to the
          // listener.
          view=activity.addItemView(R.layout.list_item_detail_row,required,name);
          final TextView editText=view.findViewById(R.id.textbox);
          view.setOnClickListener(new TextInputClickListener(activity,editText,name,unit));
          break;

        case 1:
          view=activity.addItemView(R.layout.list_item_detail_row,required,name);
          final TextView datePicker=view.findViewById(R.id.textbox);
          // Type 1 keeps the chosen value on one line, cut off with an ellipsis at the end.
          datePicker.setSingleLine();
          datePicker.setEllipsize(TextUtils.TruncateAt.END);
          view.setOnClickListener(new ItemClickHandler(activity,datePicker,name,1));
          break;

        case 2:
          view=activity.addItemView(R.layout.checklist_item_radio,required,name);
          final RadioGroup radioGroup=view.findViewById(R.id.radiobuttoncontainer);
          // Type 2 is a radio group whose listener gets the item name.
          radioGroup.setOnCheckedChangeListener(new RadioItemChangeListener(activity,name));
          break;

        case 3:
          view=activity.addItemView(R.layout.checklist_item_seekbar,required,name);
          final SeekBar seekBar=(AppCompatSeekBar)view.findViewById(R.id.progressBar);
          final TextView percentageView=view.findViewById(R.id.percentText);
          // Type 3 shows this label before the bar is first moved.
          percentageView.setText("0 %");
          seekBar.setOnSeekBarChangeListener(new SeekBarItemListener(percentageView,activity,name));
          break;

        case 4:
          view=activity.addItemView(R.layout.list_item_detail_row,required,name);
          final TextView timePicker=view.findViewById(R.id.textbox);
          // Type 4 creates its picker fragment when the row is built, not when it is clicked.
          final DatePickerFragment timePickerFragment=new DatePickerFragment("",new ItemOwner(timePicker,activity,name));
          view.setOnClickListener(new ClickDispatcher(1,activity,timePickerFragment));
          break;
      }
    }
  }

  @Override
  public boolean onServiceRequest(Object service) throws RemoteException {
    // Refuses only when the service is neither syncing nor logged in.
    ILocationService locationService=(ILocationService)service;
    if(!locationService.isSyncing() && !locationService.isLoggedIn()) {
      onServiceNotReady();
      return false;
    }
    return true;
  }

  @Override
  public int getBackPriority() {
    return 1000000;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // When not launched from the launcher, the service is notified before finishing; a failure
    // there is logged and finish still runs.
    if(!launchedFromLauncher) {
      if(serviceBinder != null)
        try {
          ((ILocationService) serviceBinder).callbackToSecondLastListener();
        }
        catch(Exception e) {
          AppLog.error(logTag, "onPause", e);
        }
    }
    // Finishes on every pause, so leaving the screen always ends it.
    finish();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Any dialog left open is dismissed when the screen returns.
    lifecycleHelper.dismissDialog();
  }

  @Override
  public void onServiceReady()
  {
    super.onServiceReady();
    // The data extra is passed on unchanged, including null when it is absent.
    final String data=launchIntent.getStringExtra("data");
    StringUtils.runInBackground(new MultiModeHandler2(this, data, false, 9),logTag,"onServiceConnected");
  }

  @Override
  public void onServiceCallback(final int contentId)
  {
    // Callback 45 closes the screen, 6 reports the service as not ready, and any other id is
    // ignored.
    if(contentId==45) {
      finish();
      return;
    }
    if(contentId==6)
      onServiceNotReady();
  }

  /**
   * after is used only as the log label if the put fails; either way the editor container is
   * hidden and the title is reset to the checklist name.
   */
  public void saveItem(String fieldName, String value, String after)
  {
    try {
      // Replaces any earlier value saved under the same field name.
      checklist.children.put(fieldName,new EventSource(fieldName,value));
    }
    catch(Exception e) {
      AppLog.error(logTag,after,e);
    }
    findViewById(R.id.mainfragment).setVisibility(View.GONE);
    setActionBarTitle(checkListName);
  }

  public void showFragment(BaseFragment fragment)
  {
    // Made visible here and hidden again in saveItem.
    findViewById(R.id.mainfragment).setVisibility(View.VISIBLE);
    final FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // enter, exit, pop enter and pop exit animations
    transaction.setCustomAnimations(R.anim.checklist_fragment_enter, R.anim.checklist_fragment_exit,
        R.anim.checklist_fragment_enter, R.anim.checklist_fragment_exit);
    // replace removes any fragment already in mainfragment, so at most one editor is shown at a
    // time.
    transaction.replace(R.id.mainfragment,fragment,"FragmentContainer");
    // Added to the back stack so that back pops the editor fragment off again.
    transaction.addToBackStack("MAIN");
    transaction.commit();
  }
}
