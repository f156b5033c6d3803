/*
 * Drives the tour preview's list of locations: it builds the list for the current direction under
 * a header, hands it to a TourLocationAdapter, and registers itself as each listener that adapter
 * takes. Adapter events such as taps, keyboard changes and loading flags are forwarded to the
 * view. highlightLocation keeps the playing flags and the remembered selection in step with
 * playback. setupAdapter has to run first, because the methods that use the adapter skip their
 * work while it is null.
 */
package app.tour.preview.presenter

import android.location.Location
import android.view.View
import app.base.BaseActivity2
import app.base.BasePresenter
import app.callback.FlagListener
import app.tour.preview.view.TourPreviewView
import app.ui.adapter.ItemAdapter
import app.ui.adapter.TourLocationAdapter
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.model.LatLng
import com.evvitra.guide.model.LocationListItem
import com.evvitra.guide.model.TourDirection
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.model.TourPreview
import com.evvitra.guide.model.ToursListHeader

class TourLocationsPresenter(private val tourPreview: TourPreview?, var directionIndex: Int, val tourId: Int) :
    BasePresenter<TourPreviewView>(), ItemAdapter.OnItemClickListener<Any>, TourLocationAdapter.TourItemListener,
    LocationListener, FlagListener, TourLocationAdapter.KeyboardListener, TourLocationAdapter.Callback {

    private var locationList: ArrayList<LocationListItem>? = null
    private var adapter: TourLocationAdapter? = null
    /**
     * These hold the id and list position of the last highlighted location, with -1 meaning none.
     * onLocationPlay compares against both to detect a repeated tap.
     */
    private var selectedId = -1
    private var selectedPosition = -1

    override fun onDismissed() {
        view.showPlayer()
    }

    override fun onItemClick(item: Any) {

        // Change playback location
        val table = item as TourLocation
        view.playLocation(table)
    }

    /**
     * Position 0 holds the header, so both searches start at 1. The position found in items, which
     * getItem reads, drives the playing mark and the page index. Then every entry in allItems with
     * the given id gets the playing value, and all others get false. For example, if id 7 sits at
     * position 3, position 3 is marked and the page moves there.
     */
    fun highlightLocation(id: Int, playing: Boolean, currentItem: Boolean) {
        val adapter = adapter
        if (adapter != null) {
            var position = -1
            val itemCount = adapter.items.size
            var i = 1
            while (i < itemCount) {
                val tableMetar = adapter.getItem(i) as TourLocation
                if (tableMetar.id == id) {
                    position = i
                    break
                }
                i++
            }
            selectedPosition = position
            selectedId = id

            if (selectedPosition != -1) {
                this.adapter?.setItemPlaying(playing, selectedPosition)
                view.setPageIndex(selectedPosition)
            }

            val list = adapter.allItems
            val allCount = list.size

            for (i in 1 until allCount) {
                val tableMetar = adapter.allItems.get(i) as TourLocation

                if (id == tableMetar.id) {
                    tableMetar.setPlaying(playing)
                    tableMetar.id                } else {
                    tableMetar.setPlaying(false)
                }

            }
            // Clearing the position means the next onLocationPlay on this item selects it again
            // instead of hiding the player.
            if (currentItem) {
                selectedPosition = -1
            }
        }
    }

    fun setupAdapter() {
        val list: ArrayList<LocationListItem> = ArrayList()
        val direction = getCurrentDirection()
        list.add(ToursListHeader())
        if (direction != null) {
            val t = direction.locations
            val c = t.size
            for (i in 0 until c) {
                t[i].setPlaying(false)
            }
            list.addAll(t)
        }
        locationList = list
        adapter = TourLocationAdapter(list, tourId)
        adapter!!.listener = this
        adapter!!.tourItemListener = this
        adapter!!.keyboardEventListener = this
        adapter!!.callback = this
        adapter!!.filterListener = this
        view.showDialog(adapter!!)
        // Set the current location if already known
        onLocationChanged(BaseActivity2.lastLocation)
        adapter!!.directionName = if (getCurrentDirection() !=null) getCurrentDirection()!!.name else ""
    }

    fun handleKeyEvent(current: Boolean, view: View?, sendDataDownToServer: Int, back: Boolean) {
        val adapter = adapter
        if (adapter != null) {
            // Only a zero code is handled. Back leaves search mode; otherwise the change goes
            // through the adapter's keyboard listener, which setupAdapter set to this presenter,
            // and on to the view overlay.
            if (sendDataDownToServer == 0) {
                if (back) {
                    adapter.toggleSearchMode(false, view!!)
                } else {
                    adapter.keyboardEventListener!!.onKeyboardVisibilityChanged(view!!, current)
                }
            }
        }
    }

    override fun onKeyboardVisibilityChanged(keyboardView: View, isTextEntered: Boolean) {
        view.showOverlay(keyboardView, isTextEntered)
    }

    override fun onLocationChanged(location: Location?) {
        if (adapter != null && location != null) {
            adapter!!.lastLocation = LatLng(location.getLatitude(), location.getLongitude())
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onSearchRequested() {
        view.close()
    }

    override fun onFlagChanged(flag: Boolean) {
        view.setLoading(flag)
    }

    override fun onLocationPlay(tourLocation: TourLocation, position: Int) {
        // Tapping the location already highlighted at that position hides the player; any other
        // tap selects the new location.
        if (selectedPosition == position && selectedId == tourLocation!!.id) {
            // Same location selected again
            view.hidePlayer()
        } else {
            view.selectLocation(tourLocation)
        }
    }

    fun getCurrentDirection(): TourDirection? {
        val tourLoaded = tourPreview ?: return null

        // A directionIndex of 0 or less falls back to the first direction. With no tourPreview the
        // result is null, and setupAdapter then builds a list holding only the header.
        return if (directionIndex > 0) {
            tourLoaded.getTourDirection(directionIndex)
        } else {
            tourLoaded.firstDirection
        }
    }
}
