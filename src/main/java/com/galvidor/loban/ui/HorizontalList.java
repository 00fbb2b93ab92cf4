/*
 * A horizontally scrolling adapter view that shows up to six independent strips of fixed-width
 * item views, called columns here, stacked vertically. Touches go to a GestureDetector whose
 * listener calls scrollBy, flingScroll or stopScroll. These change scrollPosition or the shared
 * Scroller and request a layout. onLayout turns the movement since the last layout into an offset
 * and recycles views that left either edge into per-column scrap lists. It then fills new items on
 * the right and left, and positions every column from its stored left edge. While a fling runs,
 * each layout posts a LayoutRunnable, and adapter changes flagged through ListDataObserver make
 * onLayout rebuild the columns.
 */
package com.galvidor.loban.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.galvidor.loban.MainActivity;
import com.galvidor.loban.adapter.HorizontalAdapter;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class HorizontalList extends AdapterView<ListAdapter>
{
	/**
	 * Static and overwritten with the screen width by initialize, so 480 only holds until the
	 * first instance is initialized.
	 */
	private static int displayWidth = 480;
	
	public boolean interactive = true;
	
    /**
     * Static, so every instance shares one Scroller; initialize creates it only once, which is
     * also why stopScroll can be static.
     */
    protected static Scroller scroller;
    
    /**
     * Target scroll x set by gestures or setScrollPosition; onLayout clamps it to the range from
     * -getWidth()/2 to maxScroll before using it.
     */
    protected int scrollPosition;
    
    // This is the x value of our last layout.  It's used in layout to indicate that
    // the user has scrolled this view.
    protected int lastScrollPosition = 0;
    
    // Max scroll x value
    private int maxScroll = Integer.MAX_VALUE;
    
    // Track whether the data is invalid
    boolean dataChanged = false;

    private GestureDetector gestureDetector;
    /**
     * Created in the field initializer so it exists before the constructor's initialize builds the
     * GestureDetector from it.
     */
    private GestureDetector.OnGestureListener gestureListener = new ScrollGestureListener(this);
    
    // For EVERY column we keep a bucket of scrapped views.
    Object[] scrapViews;
    
    /**
     * Per column, a Vector of the views currently attached, ordered left to right by item index.
     */
    Object[] columnViews;
    
	int extraOffset = 0;
    
    // For EVERY column we keep the offset of its first presented item
    double[] columnOffsets;
    
    // For EVERY column we keep the first and last indexes being represented
    int[] firstIndices, lastIndices;
    
    // The adapter supplying the item views
    protected HorizontalAdapter adapter;
    
	/**
	 * Subtracted from the height before halving it to find the top of the first column.
	 */
	public int verticalPadding = 0;

    /**
     * Constructor used by the LayoutInflator
     */
    public HorizontalList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

	/**
	 * Parks a detached view in the column's scrap list so getScrapView can hand it back to the
	 * adapter for reuse.
	 */
	private void addToColumn(View view, int column) {
		getScrapViews(column).add(view);
	}
    
    /**
     * Uses addViewInLayout with layout requests suppressed because it runs inside onLayout.
     * Missing params default to WRAP_CONTENT. getWidth and getHeight are passed as raw measure
     * specs, which the item views in this package ignore in favour of their fixed sizes.
     */
    private void attachAndMeasure(View view, int index) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
       
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    				ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        addViewInLayout(view, index, params, true);
        view.measure(getWidth(), getHeight());
	}

    private LinkedList<View> getScrapViews(int column) {
    	return (LinkedList<View>)scrapViews[column];
	}

	@SuppressWarnings("unchecked")
	private Vector<View> getColumn(int column) {
		return (Vector<View>)columnViews[column];
	}

	 /**
     * Just like with a ListView. Init all of our member variables.
     */
    private synchronized void initialize() {
        // Starting scroll value is half the screen width, e.g. 540 on a 1080 px screen;
        // scrollPosition gets the same value, so the first layout has an offset of 0.
        lastScrollPosition = MainActivity.instance.getScreenWidth() / 2;
        
        displayWidth = MainActivity.instance.getScreenWidth();        
        
		scrollPosition = lastScrollPosition;
        
        maxScroll = Integer.MAX_VALUE;
        
        // Reinitializing keeps an existing Scroller, so a fling that is under way is not
        // discarded.
        if (scroller == null)
        	scroller = new Scroller(getContext());
        
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        
        // Six columns are fixed: these arrays and every loop in the class use 6.
        scrapViews = new Object[6];
        columnViews = new Object[6];
        
        // No items being presented
        firstIndices = new int[6];
        lastIndices = new int[6];

        // Offsets for each column
        columnOffsets = new double[6];

        for (int i = 0; i < 6; i++) {
            scrapViews[i] = new LinkedList<View>();
            columnViews[i] = new Vector<View>(10);
            
            // With firstIndices at -1 and lastIndices and columnOffsets at 0, a column starts
            // empty, with item 0 as the next item to add on the right at x 0.
            firstIndices[i] = -1;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch event goes to the gesture detector, so children never receive touches; on a
        // DOWN the detector reports true through onDown, which keeps the rest of the gesture
        // coming here.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {        
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(dataObserver);
        
        // The adapter must be a non-null HorizontalAdapter: any other type throws
        // ClassCastException here, and null fails on the register call.
        this.adapter = (HorizontalAdapter)adapter;
        
        this.adapter.registerDataSetObserver(dataObserver);
        
        reset();
	}
    
    @Override
    public void setSelection(int position) {
    	
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }
    
    /**
     * Clears all state and children without intermediate layout requests, then asks for a single
     * new layout.
     */
    final synchronized void reset() {    	
        initialize();
        removeAllViewsInLayout();
        requestLayout();
    }
    
    /**
     * Columns 0 and 1 share one adapter width and columns 4 and 5 share another; any other column
     * number gives 0.
     */
    private float getColumnWidth(int column) {
    	float columnWidth = 0;
 
    	switch (column) {
    		case 0:
    		case 1:
    		{
    			columnWidth = adapter.columnWidth01;
    		} break;
    		
    		case 2:
			{
				columnWidth = adapter.columnWidth2;
			} break;
    		
    		case 3:
			{
				columnWidth = adapter.columnWidth3;
			} break;
    		
			case 4:
			case 5:
			{
				columnWidth = adapter.columnWidth45;
			} break;
    	}
    	
    	return columnWidth;
    }
    
    
    private void insertView(View view, int column, int index) {
    	List<View> columnView = getColumn(column);
    	
    	// A negative index appends at the end of the column.
    	int insertIndex = (index < 0) ? columnView.size() : index;
    	
    	columnView.add(insertIndex, view);
	}
    
    private View getScrapView(int column) {
    	LinkedList<View> scrapViews = getScrapViews(column);
    	
    	// A null result makes the adapter build a new view.
    	return ((scrapViews == null) || scrapViews.isEmpty()) ? null : scrapViews.removeFirst();
    }
    
    @SuppressLint("NewApi")
	@Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null)
            return;
        
        if (lastScrollPosition > displayWidth)
        {
        	MainActivity.isSupported();
        }
        
        // We're synchronized here
        if (dataChanged) {
        	// initialize resets lastScrollPosition to half the screen width. The old layout
        	// position is therefore restored into scrollPosition, and any scroll requested since
        	// the last layout is dropped. E.g. with a 1080 px screen and an old position of 1500,
        	// offset becomes 540 - 1500 = -960, and the refilled columns start 960 px to the left.
        	int oldScrollPosition = lastScrollPosition;

        	// Re-initialize list
            initialize();
            
        	removeAllViewsInLayout();
            
        	scrollPosition = oldScrollPosition;
            dataChanged = false;
        }
        
        // Follow the scroller while it is flinging
        if (scroller.computeScrollOffset())
        	scrollPosition = scroller.getCurrX();
 
        // Don't scroll further than half a view before the start
        if (scrollPosition <= -getWidth() / 2) {
            scrollPosition = -getWidth() / 2;
            
            scroller.forceFinished(true);
        }
        
        // Make sure we don't scroll further beyond maxScroll
        if (scrollPosition >= maxScroll) {
                    scrollPosition = maxScroll;
                    scroller.forceFinished(true);
        }

        int offset = 0;
        
        // Distance the items moved since the last layout
        offset = lastScrollPosition - scrollPosition;
        
        // Remove non-visible items for EVERY column
        if (getChildCount() == 0) {
            // With no children, columns are filled from their stored offsets, shifted like the
            // layout below shifts them.
            fillRight(offset);
        } else {
            if (offset != 0) {
                // Remove from LEFT
                int i;
                for (i = 0; i < 6; i++) {
                    List<View> columnViews = getColumn(i);
                    if (columnViews.size() > 0) {
                        View child = columnViews.get(0);
                        // The view lies wholly left of the view after the shift. Removing it
                        // advances firstIndices, which always names the item just before the first
                        // presented one. Its width is added to columnOffsets, which keeps the
                        // column's left edge at the next view, so items must implement SizedItem.
                        while (child.getRight() + offset <= 0) {
                            removeViewInLayout(child);
                            
                            removeFromColumn(child, i);
                 
                            addToColumn(child, i);
                            
                            firstIndices[i]++;
                            
                            columnOffsets[i] += ((SizedItem)child).getFloatWidth();
                            
                            if (columnViews.size() > 0)
                            	child = columnViews.get(0);
                            else
                            	break;
                        }
                    }
                }

                for (i = 0; i < 6; i++) {
                    List<View> columnViews = getColumn(i);
                    if (columnViews.size() > 0) {
                        View child = columnViews.get(columnViews.size() - 1);
                        // Remove from RIGHT
                        while (child.getLeft() + offset >= getWidth()) {
                        	addToColumn(child, i);
                            
                            removeViewInLayout(child);
                            
                            removeFromColumn(child, i);
                            
                            lastIndices[i]--;
                            
                            if (columnViews.size() > 0) 
                            	child = columnViews.get(columnViews.size() - 1);
                            else
                            	break;
                        }
                    }
                }
            }

            if (offset != 0) {
            	// The right side is filled before the left, each from its own edge.
            	fillRight(offset);
            
            	for (int i = 0; i < 6; i++) {
            		List<View> columnViews = getColumn(i);
            	
            		double newOffset;
            	
            		// The left fill starts from the first view's current left edge, or from the
            		// stored edge when the column is empty.
            		if (columnViews.size() > 0)
            			newOffset = columnViews.get(0).getLeft();
            		else
            			newOffset = columnOffsets[i];

            		float columnWidth = getColumnWidth(i);
                
            		// Add to LEFT
            		while (offset + newOffset > 0 && firstIndices[i] >= 0) {
            			// An item is built only if its left edge, offset + newOffset -
            			// columnWidth, is left of the right edge. E.g. width 1000, shifted edge
            			// 1300, column width 200 gives 1100, so the item is skipped and
            			// lastIndices steps back with firstIndices so the empty column's range
            			// stays aligned.
            			if ((offset + newOffset - columnWidth) < getWidth()) {                    	
            				View newBorder = adapter.getView(firstIndices[i], getScrapView(i), i);
                        
            				attachAndMeasure(newBorder, 0);
                        
            				insertView(newBorder, i, 0);
            			} else {
                       
            				lastIndices[i]--;
            			}
                    
            			newOffset = newOffset - columnWidth;
            			firstIndices[i]--;
                    
            			// This runs in both branches, so the stored left edge always matches
            			// firstIndices + 1.
            			columnOffsets[i] -= columnWidth;
            		}
            	}
            }
        }

        // Saved so the next layout's offset counts only new movement.
        lastScrollPosition = scrollPosition;
        
        // Layout the children for each column
        double childLeft;
        
        int maxBottom = 0;
        
        // Columns are stacked vertically, starting from the middle
        int rowTop = ((getHeight() - verticalPadding) >> 1);

        for (int i = 0; i < 6; i++) {
        	List<View> columnViews = getColumn(i);
        	
        	// Drag the table by the offset amount (left side)
        	columnOffsets[i] += offset;
        	
        	float columnWidth = getColumnWidth(i);
        	
        	if (columnViews.size() > 0) {    
        		childLeft = columnOffsets[i];
        		
            	int childCount = columnViews.size();
 
                // Layout the children
                for (int j = 0; j < childCount; j++) {
        			View child = columnViews.get(j);
        			
                    // maxBottom carries over between columns, so a view's bottom is at least that
                    // of any taller view laid out before it in the same column.
                    maxBottom = Math.max(maxBottom, child.getMeasuredHeight() + rowTop);
 
					// Positions stay in double and are rounded per view, so fractional widths do
					// not drift: a width of 33.3 gives lefts 0, 33, 67.
					child.layout((int)Math.round(childLeft), rowTop, (int)Math.round(columnWidth + childLeft), maxBottom);
					
					childLeft = columnWidth + childLeft;
                }
                
                // The next column starts below this one; empty columns take no height.
                rowTop = maxBottom;
        	}
        }
        
        
        MainActivity.instance.setValue(lastScrollPosition, false);
        
        // If we haven't reached the final resting position of the scroller yet then
        // request another layout
        if (!scroller.isFinished())
        	post(new LayoutRunnable(this));

    }
    
    // Fills each column up to the right edge of the view, continuing after its last presented item
    private void fillRight(int offset) {
        int i;
        for (i = 0; i < 6; i++) {
            List<View> columnViews = getColumn(i);
               
        	double columnOffset;
        	
            // The right fill continues from the last view's right edge, or from the stored edge
            // when the column is empty.
            if (columnViews.size() > 0)
            	columnOffset = columnViews.get(columnViews.size() - 1).getRight();
            else
            	columnOffset = columnOffsets[i];

            float columnWidth = getColumnWidth(i);

            // Adds the next item while its shifted left edge is inside the view and items remain.
            while ((offset + columnOffset) < getWidth() && lastIndices[i] < adapter.getCount()) {
 
            	// Items that would lie wholly off the left edge are skipped, not built. E.g. an
            	// empty column at 0, offset -500 and width 200 skips items 0 and 1 and builds item
            	// 2 at -100 to 100, leaving a stored edge of 400, which layout shifts to -100.
            	if ((offset + columnOffset + columnWidth) > 0) {
                    View newRight = adapter.getView(lastIndices[i], getScrapView(i), i);
                    
                    // And add it
                    attachAndMeasure(newRight, -1);
                    
                    insertView(newRight, i, -1);
                } else {
                	
                    firstIndices[i]++;
                    columnOffsets[i] += columnWidth;
                }

                columnOffset += columnWidth;
                // columnOffset ends at the right edge of the last item placed. E.g. scrollPosition
                // 1000, shifted edge 1500 and width 1080 limit maxScroll to 1420. Math.min means
                // the limit only falls until initialize resets it.
                lastIndices[i]++;
            }

            // Once a column's last item is placed, scrolling stops where its right edge meets the
            // view's right edge.
            if (lastIndices[i] >= adapter.getCount())
                maxScroll = Math.min(maxScroll, scrollPosition + (int) Math.round(offset + columnOffset) - getWidth());
        }
    }
    
    private void removeFromColumn(View child, int column) {
		List<View> columnViews = getColumn(column);
		
		// Removes the first entry equal to the child.
		columnViews.remove(child);
	}
    
    public final synchronized void setScrollPosition(int scrollPosition)
    {
    	// Takes effect at the next layout, which clamps it.
    	this.scrollPosition = scrollPosition;
        
        requestLayout();
    }
    
    protected static boolean stopScroll() {
		// Returns true so the gesture detector keeps tracking the gesture that this DOWN starts.
		scroller.forceFinished(true);
		
		return true;
	}

	protected final boolean flingScroll(float velocityX) {
		synchronized (this) {
			// The velocity is negated because a rightward fling should lower the scroll position;
			// the fling's x range is 0 to maxScroll.
			scroller.fling(scrollPosition, 0, (int)-velocityX, 0, 0, maxScroll, 0, 0);
		}
		
		requestLayout();
		
		return true;
	}
	
	public final void scrollBy(float distance) {
        // The cast truncates, e.g. 2.7 scrolls by 2.
        scrollPosition += (int) distance;
        requestLayout();
    }
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		
		// Only logs; scrolling here works through layout positions.
		Log.d("HorizontalList", "Scroll change: " + l);
	}
	
	/**
	 * Registered with the adapter in setAdapter and unregistered when another adapter replaces it.
	 */
	private DataSetObserver dataObserver = new ListDataObserver(this);
}
