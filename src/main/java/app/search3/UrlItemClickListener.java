package app.search3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import w.g_2;
import w9.l_2;

public final class UrlItemClickListener implements AdapterView.OnItemClickListener
{
   public final ArrayAdapter adapter;

   @Override
   public final void onItemClick(AdapterView parent, View clickedView, int position, long id)
   {
      ArrayAdapter adapter = this.adapter;
      g_2.f(adapter, "$adapter");
      l_2 urlSelected = SearchViewHelper.urlSelected;
      // SearchViewHelper.urlSelected must be set before any click. Otherwise g_2.l runs and the
      // throw ends the handler.
      if(urlSelected == null)
      {
         g_2.l("urlSelected");
         throw null;
      }
      String item = (String) adapter.getItem(position);
      // A null item is passed on as an empty string.
      if(item == null)
      {
         item = "";
      }
      urlSelected.c(item);
   }

   public UrlItemClickListener(ArrayAdapter adapter)
   {
      this.adapter = adapter;
   }
}
