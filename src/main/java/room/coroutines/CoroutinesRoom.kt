/*
 * Runs Room database callables on coroutines, picking the dispatcher from the current transaction
 * state. If this thread already has an open transaction, the callable runs inline. Otherwise it
 * moves to the dispatcher carried by TransactionElement, or else to one of the database's
 * dispatchers. The cancellable variant also ties coroutine cancellation to a CancellationSignal.
 */
package room.coroutines

import android.content.Context
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Internal room coroutine utilities to query or transact with the database.
 */
public class CoroutinesRoom(context: Context): RoomCoroutinesContract {
    public companion object {
        /**
         * The flow is cold, so nothing runs until it is collected, and each collector gets its own
         * run of the block.
         */
        public fun <T : Any?> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<T>,
        ): Flow<T> =
            flow(CreateFlowBlock(inTransaction, db, tableNames, callable))

        @Suppress("BanSuspendCoroutinesJvm")
        public suspend fun <R : Any?> execute(
            db: RoomDatabase,
            callable: Callable<R>,
        ): R {
            // An open transaction on the current thread means the callable runs inline, which
            // keeps it inside that transaction.
            return if (db.isOpen && db.inTransaction()) {
                callable.call()
            } else {
                // Use the transaction dispatcher if we are on a transaction coroutine, otherwise
                // use the database dispatchers.
                val context = coroutineContext[TransactionElement]?.transactionDispatcher
                    ?: db.getTransactionDispatcher()
                withContext(context) {
                    callable.call()
                }
            }
        }

        @Suppress("BanSuspendCoroutinesJvm")
        public suspend fun <R : Any?> executeCancellable(
            db: RoomDatabase,
            inTransaction: Boolean,
            signal: CancellationSignal,
            callable: Callable<R>,
        ): R {
            return if (db.isOpen && db.inTransaction()) {
                callable.call()
            } else {
                // Use the transaction dispatcher if we are on a transaction coroutine, otherwise
                // use the database dispatchers.
                val context = coroutineContext[TransactionElement]?.transactionDispatcher
                    ?: if (inTransaction) db.getTransactionDispatcher() else db.getQueryDispatcher()
                // Launching in GlobalScope detaches the work from the caller's job. The result, or
                // any Throwable, comes back through the continuation, and cancellation is
                // forwarded by hand below.
                return suspendCancellableCoroutine<R> { continuation ->
                    val job = GlobalScope.launch(context) {
                        try {
                            continuation.resume(callable.call())
                        } catch (exception: Throwable) {
                            continuation.resumeWithException(exception)
                        }
                    }
                    // Cancelling the signal aborts the running query itself, while cancelling the
                    // job stops the launched coroutine.
                    continuation.invokeOnCancellation {
                        signal.cancel()
                        job.cancel()
                    }
                }
            }
        }
    }
}
