/*
 * Starts syncing by calling the service's runConnection, as syncRestarter also does.
 */
package app.talvitix

import syletor.droid.service.TalviTixService

internal suspend fun syncStarter(service: TalviTixService) {
    service.runConnection()
}
