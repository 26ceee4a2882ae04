/*
 * Declares the app's Room database as an abstract RoomDatabase subclass whose abstract methods
 * each hand out one DAO interface from app.calllog. Callers reach every table through these twelve
 * getters, and no query code lives here. The interface named in each return type is the one a
 * caller gets.
 */
package uk.co.prilano.horizon.data.local.db

import androidx.room.RoomDatabase
import app.calllog.AttachmentApi
import app.calllog.ContactApi
import app.calllog.ConversationApi
import app.calllog.FolderApi
import app.calllog.ItemApi
import app.calllog.LabelApi
import app.calllog.ListingApi
import app.calllog.MailboxApi
import app.calllog.MessageApi
import app.calllog.NoteApi
import app.calllog.TagApi
import app.calllog.ThreadMessageApi

/**
 * The app's Room database "database-horizon", version 6, with one DAO per table.
 */
abstract class HorizonDB : RoomDatabase() {
    abstract fun contactDao(): ThreadMessageApi

    abstract fun messageDao(): MessageApi

    abstract fun groupDao(): MailboxApi

    abstract fun groupMemberDao(): NoteApi

    abstract fun groupEventDao(): AttachmentApi

    abstract fun roomDao(): ItemApi

    abstract fun missedCallDao(): FolderApi

    abstract fun callLogDao(): ConversationApi

    abstract fun roomMemberDao(): LabelApi

    abstract fun roomOverviewDao(): ListingApi

    abstract fun roomAccessRequestDao(): TagApi

    abstract fun favoriteDao(): ContactApi
}
