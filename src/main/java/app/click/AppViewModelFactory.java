/*
 * Builds view models for a ViewModelProvider from the stored Application. The requested class is
 * ignored, so every request gets a new AppViewModel, cast unchecked to the caller's type.
 */
package app.click;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velraRel.lithuanian.AppViewModel;

public final class AppViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;

    public AppViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        return (T) new AppViewModel(this.application);
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras extras) {
        // The extras are not read.
        return create(cls);
    }
}
