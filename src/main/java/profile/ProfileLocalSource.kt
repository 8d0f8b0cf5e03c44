package profile

import androidx.lifecycle.LiveData
import com.ixdezo.android.domain.model.login.User
import io.reactivex.Completable
import io.reactivex.Single

/** What ProfileRepositoryImpl hands on to its local source: the profile in use and the account's users. */
interface ProfileLocalSource {
    fun getCurrentUser(): User?
    fun saveProfile(user: User, saveToDisk: Boolean)
    fun confirmVerifiedAge(isConfirm: Boolean): Single<Boolean>
    fun getUsers(): LiveData<List<User>>
    fun refreshProfile(): Completable

    /** Keeps the account's users as the backend listed them (getUsers). */
    fun saveProfiles(users: List<User>, saveToDisk: Boolean)
}
