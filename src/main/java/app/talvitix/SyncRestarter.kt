/*
 * Restarts syncing by calling the service's runConnection, as syncStarter also does.
 */
package app.talvitix

import syletor.droid.service.TalviTixService

internal suspend fun syncRestarter(service: TalviTixService) {
    service.runConnection()
}
