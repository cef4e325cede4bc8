/*
 * Implements SupportSQLiteOpenHelper.Factory so that each create call returns a
 * SqliteOpenHelperWrapper built from the configuration's context, name, callback, no-backup and
 * data-loss-recovery settings.
 */
package app.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper

class SqliteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return SqliteOpenHelperWrapper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery)
    }
}
