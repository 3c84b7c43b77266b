/*
 * Empty BaseViewModel subclass that VideoAlbumFragment obtains from its own ViewModelStore.
 */
package app.album.viewmodel

import app.viewmodel.BaseViewModel

class VideoAlbumViewModel : BaseViewModel() {

}
