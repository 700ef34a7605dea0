/*
 * A single Func0 whose create() does one of six jobs chosen by kind, with payload cast to the type
 * that job expects; a wrong type throws ClassCastException. Kind 0 opens a DatabaseHelper from a
 * DatabaseConfig, 1 runs a Func0 and returns UnitValue.INSTANCE, and 2 resolves a ResultHolder.
 * Kind 3 passes a work spec id to its WorkDatabase, 4 allocates a SuspendResult array as long as
 * the payload array, and any other kind returns the Worker's c() result.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.util.Objects;

public final class LazyInitializer extends LambdaBase implements Func0
{
	public final Object payload;
	public final int kind;

	public LazyInitializer(int kind, Object payload)
	{
		super(0);
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public final Object create()
	{
		int kind = this.kind;
		Object payload = this.payload;
		switch (kind) {
		case 0:
			DatabaseConfig config = (DatabaseConfig) payload;
			String name = config.name;
			Context context = config.context;
			SQLiteOpenHelper helper;
			// The database file goes under the no-backup directory only on API 23 or later, and
			// only when a name is given and useNoBackup is set; otherwise the name reaches the
			// helper unchanged. Write-ahead logging is set on both paths.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && name != null && config.useNoBackup) {
				File file = new File(Objects.requireNonNull(context.getNoBackupFilesDir()), name);
				helper = new DatabaseHelper(context, file.getAbsolutePath(), new CompatHolder(28), config.version, config.flags);
			} else {
				helper = new DatabaseHelper(context, config.name, new CompatHolder(28), config.version, config.flags);
			}

			helper.setWriteAheadLoggingEnabled(config.writeAheadLogging);
			return helper;
		case 1:
			((Func0) payload).create();
			return UnitValue.INSTANCE;
		case 2:
			return AppUtils.resolve((ResultHolder) payload);
		case 3:
			WorkSpecBuilder builder = (WorkSpecBuilder) payload;
			String workSpecId = builder.getWorkSpecId();
			WorkDatabase database = (WorkDatabase) builder.database;
			database.getClass();
			database.a();
			database.b();
			return database.h().i().m(workSpecId);
		case 4:
			return new SuspendResult[((SuspendFunction[]) payload).length];
		default:
			return ((Worker) payload).c();
		}
	}
}
