package app.sqlite

import i3.d_2

class SqliteOpenHelperFactory : d_2.c_2 {
    override fun a(configuration: d_2.b_2): d_2 {
        // Passes the five configuration fields positionally; their order must match the wrapper's
        // constructor parameters.
        return SqliteOpenHelperWrapper(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)
    }
}
