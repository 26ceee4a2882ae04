/*
 * Keeps a local favourites table in step with a remote favourites service and exposes it as
 * contact flows. Add, remove and toggle call FavoritesApi and, on success, insert the mapped
 * response through FavoriteDao. createFavoriteWithDetails saves its result through AddressStore,
 * and createFavorite stores nothing. Every failure goes through reportError and comes back as
 * Outcome.Failure. syncFavorites fetches either the full list or the changes since the stored sync
 * time, then pages forward by re-reading that time after each insert. The read methods wrap
 * FavoriteDao flows in small Flow/FlowCollector pairs that filter rows, map them with
 * FavoritesProviderMapper and, for some queries, merge in phonebook results.
 */
package favorites4

import app.call.model.ContactCategory
import app.data.model.LocalFavoriteWithContact
import app.data.result.ApiResult
import app.data.result.Outcome
import app.favorites2.AddressStore
import app.favorites2.FavoriteDao
import app.mappers.CurrentUserMapper
import favorites.FavoritesApi
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import timber.log.Timber
import contacts2.PhonebookContactsProvider
import uk.co.prilano.horizon.data.remote.entities.favorites.FavoritesRS
import uk.co.prilano.horizon.domain.entities.TorneLioError
import uk.co.prilano.horizon.domain.entities.AddFavoriteError
import uk.co.prilano.horizon.domain.entities.DeleteExternalContactError
import uk.co.prilano.horizon.domain.entities.GetFavoritesError
import uk.co.prilano.horizon.domain.entities.RemoveFavoriteError
import uk.co.prilano.horizon.domain.entities.UpdateExternalContactError
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * Holds no mutable state of its own; every result is read from or written to the injected sources.
 */
class FavoritesProviderImpl(
  private val remoteSource : FavoritesApi,
  private val contactsRepository : FavoriteDao,
  private val synchronizer: FavoritesProviderMapper,
  private val contactMapper : CurrentUserMapper,
  private val favoriteStore: AddressStore,
  private val contactsLookup : PhonebookContactsProvider
) : FavoritesProvider
{
  // Only a Success response touches local storage. The returned body, not favoriteId itself, is
  // mapped to local rows and inserted. The Outcome carries no value either way.
  override suspend fun addFavorite(favoriteId: String): Outcome<Void>
  {
    return when(val apiResult = remoteSource.addFavorite(favoriteId))
    {
      is ApiResult.Success -> {
        val mapped = synchronizer.mapRemoteAddRemoveToLocal(apiResult.body)
        contactsRepository.insertMappings(mapped)

        Outcome.Empty
      }
      is ApiResult.ApiError,
      ApiResult.Empty,
      is ApiResult.NetworkError,
      is ApiResult.UnknownError -> {
        // The ApiResult's toString() becomes the exception message; network errors reach
        // reportError but are not logged.
        reportError(apiResult, AddFavoriteError(apiResult.toString()))

        Outcome.Failure()
      }
    }
  }

  // Same steps as addFavorite, including inserting (not deleting) the mapped response rows; what
  // those rows record is decided by mapRemoteAddRemoveToLocal.
  override suspend fun removeFavorite(favoriteId: String): Outcome<Void>
  {
    return when(val apiResult = remoteSource.removeFavorite(favoriteId))
    {
      is ApiResult.Success -> {
        val mapped = synchronizer.mapRemoteAddRemoveToLocal(apiResult.body)
        contactsRepository.insertMappings(mapped)

        Outcome.Empty
      }
      is ApiResult.ApiError,
      ApiResult.Empty,
      is ApiResult.NetworkError,
      is ApiResult.UnknownError -> {
        reportError(apiResult, RemoveFavoriteError(apiResult.toString()))

        Outcome.Failure()
      }
    }
  }

  override suspend fun createFavorite(userInput : String, firstName : String, lastName : String, phoneNumber: String, email: String, note: String): Outcome<Boolean?>
  {
    // Blank or whitespace-only values are replaced by null before the call. For example, an email
    // of "  " goes out as null, while firstName and lastName are passed unchanged.
    val trimmedPhone = phoneNumber?.takeUnless { it.isBlank() }
    val trimmedEmail = email?.takeUnless { it.isBlank() }
    val trimmedNote = note?.takeUnless { it.isBlank() }

    // On success nothing is written locally and no value is returned.
    return when(val apiResult = remoteSource.addContact(userInput, firstName, lastName, trimmedPhone, trimmedEmail, trimmedNote))
    {
      is ApiResult.Success -> {
        Outcome.Empty
      }
      is ApiResult.ApiError,
      ApiResult.Empty,
      is ApiResult.NetworkError,
      is ApiResult.UnknownError -> {
        // Timber.tag applies to the next log call only, so this tag covers the message below, and
        // reportError sets its own.
        Timber.tag("FavouritesProvider")
        Timber.e("Error adding contact")
        reportError(apiResult, TorneLioError(apiResult.toString()))

        Outcome.Failure()
      }
    }
  }

  override suspend fun createFavoriteWithDetails(userInput: String, firstName: String, lastName: String, phoneNumber: String, email: String, dateCreated: String, note: String): Outcome<Boolean?> {
    // Unlike createFavorite, phoneNumber is passed as given even when blank; only email,
    // dateCreated and note become null when blank.
    val trimmedEmail = email?.takeUnless { it.isBlank() }
    val trimmedDateCreated = dateCreated?.takeUnless { it.isBlank() }
    val trimmedNote = note?.takeUnless { it.isBlank() }

    return when(val apiResult = remoteSource.addContactWithDetails(userInput, firstName, lastName, phoneNumber, trimmedEmail, trimmedDateCreated, trimmedNote)) {
      is ApiResult.Success -> {
        // The contact echoed in the response is mapped to an entity and saved through
        // AddressStore, not FavoriteDao.
        val contact = contactMapper.toEntity(apiResult.body.contact)
        favoriteStore.saveAddress(contact)
        Outcome.Empty
      }
      is ApiResult.ApiError,
      ApiResult.Empty,
      is ApiResult.NetworkError,
      is ApiResult.UnknownError -> {
        Timber.tag("FavouritesProvider")
        Timber.e("Error updating contact")
        reportError(apiResult, UpdateExternalContactError(apiResult.toString()))

        Outcome.Failure()
      }
    }
  }

  // Calls the toggle endpoint and stores its response exactly as add and remove do; neither
  // success nor failure carries a Boolean value.
  override suspend fun checkFavoriteStatus(favoriteId: String): Outcome<Boolean?> {
    return when(val apiResult = remoteSource.toggleFavorite(favoriteId)) {
      is ApiResult.Success -> {
        val mapped = synchronizer.mapRemoteAddRemoveToLocal(apiResult.body)
        contactsRepository.insertMappings(mapped)

        Outcome.Empty
      }
      is ApiResult.ApiError,
      is ApiResult.NetworkError,
      is ApiResult.UnknownError,
      ApiResult.Empty -> {
        Timber.tag("FavouritesProvider")
        Timber.e("Error deleting contact")
        reportError(apiResult, DeleteExternalContactError(apiResult.toString()))

        Outcome.Failure()
      }
    }
  }

  override suspend fun syncFavorites(): Outcome<Void>
  {
    // A null timestamp selects the full fetch; otherwise only changes since that moment are
    // requested.
    val lastSync = contactsRepository.getLastSynced()

    return when(val apiResult = when (lastSync){
      null -> remoteSource.getFavorites()
      else -> remoteSource.getFavoritesSince(lastSync)
    })
    {
      is ApiResult.Success -> {
        // Both branches pass identical arguments, so after the first page a full sync and an
        // incremental sync continue paging the same way.
        when(lastSync) {
          null -> handleAndCheckForFavorites(
            apiResult.body,
            { contactsRepository.getLastSynced() },
            { remoteSource.getFavoritesSince(it) }
          )
          else -> handleAndCheckForFavorites(
            apiResult.body,
            { contactsRepository.getLastSynced() },
            { remoteSource.getFavoritesSince(it) }
          )
        }
      }
      is ApiResult.ApiError,
      ApiResult.Empty,
      is ApiResult.NetworkError,
      is ApiResult.UnknownError -> {
        // A failed first page leaves local data untouched.
        reportError(apiResult, GetFavoritesError(apiResult.toString()))
        Outcome.Failure()
      }
    }
  }

  // Matching local favourites and the lookup results are merged and sorted by sort key.
  override fun findFavoriteContacts(query: String): Flow<List<Contact>>
  {
    // Each collector starts its own collection of the DAO flow, and every emitted list re-runs
    // both the filter and the phonebook lookup.
    val all = contactsRepository.getAll()

    val domainContacts: Flow<List<Contact>> = ContactsQueryFlow(all, this, query)

    return domainContacts
  }

  override fun getFavoriteContacts(): Flow<List<Contact>>
  {
    val entity: Flow<List<LocalFavoriteWithContact>> = contactsRepository.getAll()
    val all: Flow<List<Contact>> = FavoritesFlow(entity, this)

    return all
  }

  // Searches only local favourites of PERSONAL category; phonebook contacts are never returned
  // here.
  override fun getContactByReference(phoneNumber: String): Flow<Contact?>
  {
    val all = contactsRepository.getAll()

    val domainContacts: Flow<Contact?> = NumberContactFlow(all, this, phoneNumber)

    return domainContacts
  }

  // Not part of FavoritesProvider; unlike getContactByReference, it falls back to the phonebook
  // when no local favourite matches.
  fun queryPersonalAndPhonebookContactsByNumber(phoneNumber: String): Flow<Contact?>
  {
    val all = contactsRepository.getAll()

    val domainContacts: Flow<Contact?> = ContactNumberFlow(all, this, phoneNumber)

    return domainContacts
  }

  // Follows the single row observed for contactId; each emission, null included, is mapped on the
  // synchronizer's dispatcher.
  override fun getContactById(contactId: String): Flow<Contact?>
  {
    val entity = contactsRepository.observeMapping(contactId)

    val domainContact = FavoriteByIdFlow(entity, this)

    return domainContact
  }

  // Matches by exact, case-sensitive email over all favourites, emits null when none match, and
  // re-evaluates on each list emission.
  override fun getContactByEmail(emailAddress: String): Flow<Contact?> =
    getFavoriteContacts().map { contacts -> contacts.firstOrNull { it.correspondence.emailAddress == emailAddress } }

  // Recursively stores one page and then fetches the next. Worked case: a first page with count 50
  // and a non-null next link is mapped and inserted. latestCheck then reads the stored sync time
  // T, and getFavoritesSince(T) is requested. If that page reports count 0, the recursion ends
  // with Outcome.Empty. Each further page adds one nested call.
  private suspend fun handleAndCheckForFavorites(body : FavoritesRS, latestCheck : suspend () -> LocalDateTime?, timestampCheck : suspend (LocalDateTime) -> ApiResult<FavoritesRS>) : Outcome<Void>
  {
    // A zero count ends paging before anything is inserted, even if a next link is present.
    if (body.meta.count == 0)
    {
      return Outcome.Empty
    }

    // map is inline, so each withContext runs in turn on the mapper's dispatcher; contacts are
    // converted one by one, not in parallel.
    val mappedList = body.payload.contacts.map { favorite ->
      withContext(synchronizer.dispatcher) { synchronizer.mapRemoteToLocal(favorite) }
    }

    // The page is inserted before the timestamp is read, so the next request uses whatever sync
    // time is stored once this page is in.
    contactsRepository.insertMappings(mappedList)

    val savedLatestTimestamp = latestCheck()

    // The next link serves only as a has-more flag; the following page is requested by timestamp,
    // not through that link. A missing stored timestamp also stops paging and still returns
    // success.
    if (body.meta.pagination.next == null || savedLatestTimestamp == null)
    {
      return Outcome.Empty
    }

    return when(val nextApiResult = timestampCheck(savedLatestTimestamp))
    {
      is ApiResult.ApiError,
      is ApiResult.NetworkError,
      is ApiResult.UnknownError,
      ApiResult.Empty -> {
        // Pages inserted earlier stay stored; the logged message holds the previous page's body,
        // not the failed response.
        reportError(nextApiResult, GetFavoritesError(body.toString()))
        Outcome.Failure()
      }
      is ApiResult.Success ->
      {
        // The lambdas received as parameters are not passed on; the recursion always reads the DAO
        // timestamp and calls getFavoritesSince.
        handleAndCheckForFavorites(
          nextApiResult.body,
          { contactsRepository.getLastSynced() },
          { remoteSource.getFavoritesSince(it) }
        )
      }
    }
  }

  // NetworkError results are not logged, while every other failure is logged with the given
  // exception. Callers return Outcome.Failure in both cases.
  private fun reportError(result : ApiResult<*>, e : Exception)
  {
    if(result !is ApiResult.NetworkError)
    {
      Timber.tag("FavouritesProvider")
      Timber.e(e)
    }
  }

  companion object
  {
  }

  // Collector behind findFavoriteContacts; it reruns the filter and the phonebook lookup for every
  // list the DAO emits.
  private class ContactsQueryCollector(
    private val downstream : FlowCollector<List<Contact>>,
    private val provider: FavoritesProviderImpl,
    private val query: String
  ) : FlowCollector<List<LocalFavoriteWithContact>>
  {
    private class ContactNameComparator : Comparator<Contact>
    {
      override fun compare(a: Contact, b: Contact): Int
      {
        // compareValues orders names by their natural ordering and places a null before any value.
        return compareValues(a.name, b.name)
      }
    }

    override suspend fun emit(value: List<LocalFavoriteWithContact>)
    {
      val filtered = mutableListOf<LocalFavoriteWithContact>()

      // Keeps rows whose name contains the query ignoring case and whose type equals 3; an empty
      // query matches every such row.
      value.forEach{ row ->
        if(row.contact.name.contains(query, ignoreCase = true) && row.contact.type == 3)
        {
          filtered.add(row)
        }
      }

      // Phonebook matches are not filtered by type and are not checked against local rows, so the
      // same person can appear twice in the merged list.
      val suggestions = provider.contactsLookup.queryContacts(query)
      val local = provider.synchronizer.mapLocalToDomain(filtered)

      // The merged list is ordered by name only, so local and phonebook entries interleave.
      val all = (local + suggestions).sortedWith(ContactNameComparator())

      downstream.emit(all)
    }
  }

  // Maps each emitted row list straight to domain contacts with no filtering or sorting, on the
  // collector's own context.
  private class FavoritesCollector(
    private val downstream: FlowCollector<List<Contact>>,
    private val provider: FavoritesProviderImpl
  ) : FlowCollector<List<LocalFavoriteWithContact>>
  {
    override suspend fun emit(value: List<LocalFavoriteWithContact>)
    {
      val domainContacts = provider.synchronizer.mapLocalToDomain(value)

      downstream.emit(domainContacts)
    }
  }

  // Each collect starts a fresh collection of the DAO flow and wraps the caller's collector, so
  // nothing is shared between subscribers.
  private class FavoritesFlow(
    private val upstream: Flow<List<LocalFavoriteWithContact>>,
    private val provider: FavoritesProviderImpl
  ) : Flow<List<Contact>>
  {
    override suspend fun collect(collector: FlowCollector<List<Contact>>)
    {
      upstream.collect(FavoritesCollector(collector, provider))
    }
  }

  private class FavoriteByIdCollector(
    private val downstream: FlowCollector<Contact?>,
    private val provider: FavoritesProviderImpl
  ) : FlowCollector<LocalFavoriteWithContact?>
  {
    override suspend fun emit(value: LocalFavoriteWithContact?)
    {
      val domainContacts = withContext(provider.synchronizer.dispatcher) {
        provider.synchronizer.toDomainContact(value)
      }

      downstream.emit(domainContacts)
    }

  }

  private class FavoriteByIdFlow(
    private val upstream: Flow<LocalFavoriteWithContact?>,
    private val provider: FavoritesProviderImpl
  ) : Flow<Contact?>
  {
    override suspend fun collect(collector: FlowCollector<Contact?>)
    {
      upstream.collect(FavoriteByIdCollector(collector, provider))
    }
  }

  private class NumberContactFlow(
    private val upstream: Flow<List<LocalFavoriteWithContact>>,
    private val provider: FavoritesProviderImpl,
    private val phoneNumber: String
  ) : Flow<Contact?>
  {
    override suspend fun collect(collector: FlowCollector<Contact?>)
    {
      upstream.collect(NumberContactCollector(collector, provider, phoneNumber))
    }
  }

  // Collector behind queryPersonalAndPhonebookContactsByNumber: a local personal favourite with
  // the number wins, and the phonebook match is used only when none exists.
  private class ContactNumberCollector(
    private val downstream: FlowCollector<Contact?>,
    private val provider: FavoritesProviderImpl,
    private val phoneNumber: String
  ) : FlowCollector<List<LocalFavoriteWithContact>>
  {
    private class ContactOrderComparator : Comparator<Contact>
    {
      override fun compare(a: Contact, b: Contact): Int
      {
        return compareValues(a.name, b.name)
      }
    }

    override suspend fun emit(value: List<LocalFavoriteWithContact>)
    {
      val filtered = mutableListOf<LocalFavoriteWithContact>()

      // Each row is converted with CurrentUserMapper just to test the number and category; the
      // kept rows are converted again below through the synchronizer.
      value.forEach{ row ->
        val domainContact = provider.contactMapper.toDomain(row.contact)

        if(domainContact.hasPhoneNumber(phoneNumber) && domainContact.type == ContactCategory.PERSONAL)
        {
          filtered.add(row)
        }
      }

      // The phonebook is queried on every emission, even when a local match exists and the
      // phonebook result is then ignored.
      val localContacts = provider.contactsLookup.queryContactsByPhoneNumber(phoneNumber)
      val domainContacts = provider.synchronizer.mapLocalToDomain(filtered)

      val sorted = domainContacts.sortedWith(ContactOrderComparator())

      // Examples: no local match plus a phonebook hit emits the phonebook contact; two local
      // matches named B and A emit A; no match anywhere emits null.
      val suggestion = when
      {
        sorted.isEmpty() && localContacts != null -> localContacts
        else -> sorted.firstOrNull()
      }

      downstream.emit(suggestion)
    }
  }

  private class ContactNumberFlow(
    private val upstream: Flow<List<LocalFavoriteWithContact>>,
    private val provider: FavoritesProviderImpl,
    private val phoneNumber: String
  ) : Flow<Contact?>
  {
    override suspend fun collect(collector: FlowCollector<Contact?>)
    {
      upstream.collect(ContactNumberCollector(collector, provider, phoneNumber))
    }
  }

  // Flow returned by findFavoriteContacts; it only forwards each DAO emission to
  // ContactsQueryCollector.
  private class ContactsQueryFlow(
    private val upstream: Flow<List<LocalFavoriteWithContact>>,
    private val provider: FavoritesProviderImpl,
    private val query: String
  ) : Flow<List<Contact>>
  {

    override suspend fun collect(collector: FlowCollector<List<Contact>>)
    {
      upstream.collect(ContactsQueryCollector(collector, provider, query))
    }
  }

  // Collector behind getContactByReference: it applies the same personal-number filter as
  // ContactNumberCollector but consults no phonebook.
  private class NumberContactCollector(
    private val downstream: FlowCollector<Contact?>,
    private val provider: FavoritesProviderImpl,
    private val phoneNumber: String
  ) : FlowCollector<List<LocalFavoriteWithContact>>
  {
    override suspend fun emit(value: List<LocalFavoriteWithContact>)
    {
      val filtered = mutableListOf<LocalFavoriteWithContact>()

      value.forEach{ row ->
        val domainContact = provider.contactMapper.toDomain(row.contact)

        if(domainContact.hasPhoneNumber(phoneNumber) && domainContact.type == ContactCategory.PERSONAL)
        {
          filtered.add(row)
        }
      }

      val domainContacts = provider.synchronizer.mapLocalToDomain(filtered)

      // minByOrNull keeps the first of equally named matches and returns null for an empty list,
      // so an unknown number emits null rather than ending the flow.
      val suggestion = domainContacts.minByOrNull { it.name }

      downstream.emit(suggestion)
    }
  }
}
