/*
 * Standalone Android helpers: setting view-tree owner tags, finding a child view, recursive
 * deletion through a FileSystem, building a Bundle from pairs, a lazily created lifecycle
 * coroutine scope, finding the Activity for a view-model factory, cached Database dispatchers, and
 * small checks on events, sizes and rotations. The only shared state is the set of lazily filled
 * slots on Lifecycle and Database.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import bundles.putBinder
import bundles.putSize
import bundles.putSizeF
import config.BackStackEntryOwner
import database.Database
import factory.ViewModelFactoryCreator
import files.FileSystem
import files.Repository
import imaging.RotationInfo
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import sizing.TargetSize
import uk.co.prilano.horizon.R

/**
 * Stores the owner as a view tag under its own id; passing null clears it.
 */
fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) =
  setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)

fun View.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner: SavedStateRegistryOwner?) {
  setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
}

/**
 * Searches each child's subtree in index order and returns the first match; the view itself is
 * never checked, and a non-ViewGroup or no match yields null.
 */
fun findDescendantView(view: View, id: Int): View? {
  if (view is ViewGroup) {
    for (index in 0 until view.childCount) {
      val child = view.getChildAt(index)
      val descendant = child.findViewById<View>(id)
      if (descendant != null) return descendant
    }
    return null
  }
  return null
}

/**
 * Removes everything beneath fileOrDirectory, each child's contents before the child itself, but
 * leaves fileOrDirectory in place.
 */
fun FileSystem.deleteRecursively(fileOrDirectory: Repository) {
  // A path that is already gone counts as done, so the function returns without error.
  val files = try {
    list(fileOrDirectory)
  } catch (_: FileNotFoundException) {
    return
  }

  var firstException: IOException? = null
  // Deletion continues past failures; only the first IOException is kept and thrown after the
  // loop.
  for (child in files) {
    try {
      if (metadata(child).isDirectory) {
        deleteRecursively(child)
      }
      delete(child)
    } catch (e: IOException) {
      if (firstException == null) {
        firstException = e
      }
    }
  }

  if (firstException != null) throw firstException
}

/**
 * Picks a typed put for each value by its runtime class; a null value is stored as a null String.
 */
fun Bundle(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
  for ((key, value) in pairs) {
    if (value == null) {
      putString(key, null)
    } else {
      // Order matters: Bundle comes before Parcelable, and Array comes before Serializable, since
      // any Kotlin array is Serializable and would otherwise skip the element-type checks.
      when (value) {
        is Boolean -> putBoolean(key, value)
        is Byte -> putByte(key, value)
        is Char -> putChar(key, value)
        is Double -> putDouble(key, value)
        is Float -> putFloat(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Short -> putShort(key, value)

        is Bundle -> putBundle(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Parcelable -> putParcelable(key, value)

        is BooleanArray -> putBooleanArray(key, value)
        is ByteArray -> putByteArray(key, value)
        is CharArray -> putCharArray(key, value)
        is DoubleArray -> putDoubleArray(key, value)
        is FloatArray -> putFloatArray(key, value)
        is IntArray -> putIntArray(key, value)
        is LongArray -> putLongArray(key, value)
        is ShortArray -> putShortArray(key, value)

        is Array<*> -> {
          // The element class, not the elements, decides the put method; String comes before
          // CharSequence so that an Array<String> uses putStringArray.
          val componentType = value::class.java.componentType!!
          @Suppress("UNCHECKED_CAST") // Checked by reflection.
          when {
            Parcelable::class.java.isAssignableFrom(componentType) -> {
              putParcelableArray(key, value as Array<Parcelable>)
            }
            String::class.java.isAssignableFrom(componentType) -> {
              putStringArray(key, value as Array<String>)
            }
            CharSequence::class.java.isAssignableFrom(componentType) -> {
              putCharSequenceArray(key, value as Array<CharSequence>)
            }
            // Other Serializable element types store the whole array as one Serializable value.
            Serializable::class.java.isAssignableFrom(componentType) -> {
              putSerializable(key, value as Serializable)
            }
            else -> {
              val valueType = componentType.canonicalName
              throw IllegalArgumentException(
                  "Illegal value array type $valueType for key \"$key\"")
            }
          }
        }

        is Serializable -> putSerializable(key, value)

        else -> {
          // Anything besides IBinder, Size or SizeF is rejected with its class name and key.
          when {
            value is IBinder -> {
              putBinder(this, key, value)
            }
            value is Size -> {
              putSize(this, key, value)
            }
            value is SizeF -> {
              putSizeF(this, key, value)
            }

            else -> {
              val valueType = value::class.java.canonicalName
              throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
          }
        }
      }
    }
  }
}

/**
 * Creates the cached scope at most once across threads: if compareAndSet loses, the loop rereads
 * the slot and returns the winning scope.
 */
fun Lifecycle.getLifecycleScope(): LifecycleCoroutineScope {
  while (true) {
    val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
    if (existing != null) {
      return existing
    }
    val newScope = LifecycleCoroutineScopeImpl(this,
        SupervisorJob() + Dispatchers.Main.immediate)
    // Only the winning scope registers as an observer; Main.immediate runs this at once on the
    // main thread and otherwise posts it there.
    if (internalScopeRef.compareAndSet(null, newScope)) {
      // The scope starts observing this lifecycle on the main thread.
      newScope.launch(Dispatchers.Main.immediate) {
        addObserver(newScope)
      }
      return newScope
    }
  }
}

fun createHiltViewModelFactory(
  context: Context,
  backStackEntry: BackStackEntryOwner
): ViewModelProvider.Factory {
  // Walks the ContextWrapper chain through baseContext until an Activity is found; a chain that
  // ends without one throws IllegalStateException naming the last context.
  var currentContext = context
  while (currentContext is ContextWrapper) {
    if (currentContext is Activity) {
      return ViewModelFactoryCreator.create(
          currentContext,
          backStackEntry,
          backStackEntry.arguments,
          backStackEntry.defaultViewModelProviderFactory
      )
    }
    currentContext = currentContext.baseContext
  }
  throw IllegalStateException(
      "Expected an activity context for creating a HiltViewModelFactory for a " +
          "NavBackStackEntry but instead found: $currentContext"
  )
}

/**
 * Wraps queryExecutor as a dispatcher on first access and caches it in backingFieldMap under
 * QueryDispatcher, so later reads return the same instance.
 */
val Database.queryDispatcher: CoroutineDispatcher
  get() {
    val backingFields = backingFieldMap
    val queryDispatcher = backingFields["QueryDispatcher"]
    if (queryDispatcher != null) {
      return queryDispatcher as CoroutineDispatcher
    }

    val dispatcher = queryExecutor
    val newQueryDispatcher = dispatcher.asCoroutineDispatcher()
    backingFields["QueryDispatcher"] = newQueryDispatcher
    return newQueryDispatcher
  }

/**
 * Same caching as queryDispatcher, keyed TransactionDispatcher and built from transactionExecutor.
 */
val Database.transactionDispatcher: CoroutineDispatcher
  get() {
    val backingFields = backingFieldMap
    val dispatcher = backingFields["TransactionDispatcher"]
    if (dispatcher != null) {
      return dispatcher as CoroutineDispatcher
    }

    val executor = transactionExecutor
    val newDispatcher = executor.asCoroutineDispatcher()
    backingFields["TransactionDispatcher"] = newDispatcher
    return newDispatcher
  }

/**
 * Every bit of source must be set: event source 0x7 with source 0x3 masks to 0x3, giving true;
 * event source 0x1 masks to 0x1, giving false.
 */
fun MotionEvent.isFromSource(source: Int): Boolean {
  return (this.source and source) == source
}

fun TargetSize.isUnset(): Boolean {
  return this == TargetSize.UNDEFINED
}

/**
 * Only rotation values 90 and 270 count as sideways; 0, 180 and any other value return false.
 */
fun RotationInfo.isSidewaysRotation(): Boolean {
  return when (rotation) {
    90, 270 -> true
    else -> false
  }
}
