package app.voicemail.remote

/**
 * The call provider the app's component hands out: voicemail and missed calls for the screens
 * (VoicemailApi), implemented by CallProviderImpl over the service and the local call store.
 */
interface CallProvider : VoicemailApi
