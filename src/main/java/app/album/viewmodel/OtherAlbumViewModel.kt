/*
 * BaseViewModel subclass with no body and no members of its own.
 */
package app.album.viewmodel

import app.viewmodel.BaseViewModel

class OtherAlbumViewModel : BaseViewModel()
