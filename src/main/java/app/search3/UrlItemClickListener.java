/*
 * Forwards the string at the clicked list position to the SearchViewHelper.urlSelected callback.
 */
package app.search3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class UrlItemClickListener implements AdapterView.OnItemClickListener
{
   /**
    * Source of the clicked string, looked up by position on each click.
    */
   public final ArrayAdapter adapter;

   @Override
   public final void onItemClick(AdapterView parent, View clickedView, int position, long id)
   {
      ArrayAdapter adapter = this.adapter;
      // Throws if the adapter was null when the listener was built.
      Intrinsics.checkNotNullParameter(adapter, "$adapter");
      Function1 urlSelected = SearchViewHelper.urlSelected;
      // SearchViewHelper.urlSelected must be set before any click. Otherwise throwUninitializedPropertyAccessException runs and the
      // throw ends the handler.
      if(urlSelected == null)
      {
         Intrinsics.throwUninitializedPropertyAccessException("urlSelected");
         throw null;
      }
      String item = (String) adapter.getItem(position);
      // A null entry becomes the empty string so the callback always receives a non-null String.
      if(item == null)
      {
         item = "";
      }
      urlSelected.invoke(item);
   }

   public UrlItemClickListener(ArrayAdapter adapter)
   {
      this.adapter = adapter;
   }
}
