/*
 * Two-way binds a ProductionMeasurement to the production-measurement form and sends the household
 * name's click to a ProductionMeasurementPresenter. setMeasurement and setPresenter store their
 * object, set a dirty bit and request a rebind. executeBindings later takes and clears those bits
 * and copies measurement values into the views, sending Double fields through
 * NumberUtils.formatDouble and showing String fields as they are. On a full refresh it also
 * attaches a text watcher to every field, and it sets the click listener. In the other direction,
 * each watcher's InverseBindingListener reads the view text and writes it into the current
 * measurement, parsing numeric fields with NumberUtils.parseDouble. The dirty flags are guarded by
 * synchronizing on the binding.
 */
package com.melrivex.yjt.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.InverseBindingListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.ProductionMeasurement;
import com.melrivex.yjt.measurement.ProductionMeasurementPresenter;
import com.melrivex.yjt.util.NumberUtils;

/**
 * The measurement and presenter stay null until their setters run, so a first pass that comes
 * before any setter call shows null-derived text and sets no click listener.
 */
public class ProductionMeasurementBinding extends ViewDataBinding {

    /**
     * Null because no other binding layouts are included, so mapBindings fills the array only from
     * tagged views and the ids listed in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding tag to their slots in the array mapBindings
     * returns; it is filled once, in the static block below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Read only by executeBindings, to build the click listener for householdName; while it is
     * null, that view has no click listener.
     */
    @Nullable
    private ProductionMeasurementPresenter mPresenter;
    /**
     * Shared by the forward pass, which reads its getters, and by every inverse listener, which
     * writes into it. It is not observed, so changes made to it from elsewhere reach the views
     * only after setMeasurement or invalidateAll.
     */
    @Nullable
    private ProductionMeasurement mMeasurement;
    /**
     * Created on the first pass that has a non-null presenter and kept afterwards, so a later
     * setPresenter retargets this same object instead of allocating another.
     */
    private ClickListenerImpl mOnClickListener;
    /**
     * Fires through the watcher attached in executeBindings whenever productionDate's text
     * changes, and stores the text unconverted as the production date.
     */
    private InverseBindingListener productionDateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(productionDate);

            // Copying the field to a local means the null check and the setter call work on the
            // same object, even if setMeasurement swaps it in between.
            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            // With no measurement bound, the edit is dropped, not buffered; the next
            // setMeasurement overwrites the view from the new object.
            if (measurement != null) {
                measurement.setProductionDate(res1);
            }
        }
    };
    /**
     * Numeric path: the text goes through NumberUtils.parseDouble because the measurement keeps
     * this fee as a Double; what empty or non-numeric text turns into is decided by parseDouble.
     */
    private InverseBindingListener fertilizerfeeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(fertilizerfee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setFertilizerfee(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * Same numeric path as fertilizerfeeListener, for the foragefee view at binding slot 5.
     */
    private InverseBindingListener foragefeeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(foragefee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setForagefee(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * Numeric, for costOfLaborUsed at slot 8; the parsed Double replaces the stored value on every
     * text change.
     */
    private InverseBindingListener costOfLaborUsedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(costOfLaborUsed);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setCostOfLaborUsed(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * String path: the text is stored exactly as shown, with no parsing, so any input, including
     * empty text, is kept.
     */
    private InverseBindingListener mainBreedMuOutputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mainBreedMuOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMainBreedMuOutput(res1);
            }
        }
    };
    /**
     * Numeric, for mainBreedPrice at slot 14.
     */
    private InverseBindingListener mainBreedPriceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mainBreedPrice);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setMainBreedPrice(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * String path for mainBreedTotalOutput at slot 16; the value is kept as text even though it
     * sits beside numeric fields.
     */
    private InverseBindingListener mainBreedTotalOutputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mainBreedTotalOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMainBreedTotalOutput(res1);
            }
        }
    };
    /**
     * Numeric, for fisheryDrugsfee at slot 6.
     */
    private InverseBindingListener fisheryDrugsfeeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(fisheryDrugsfee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setFisheryDrugsfee(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * String path for mixBreedMuOutput at slot 17.
     */
    private InverseBindingListener mixBreedMuOutputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mixBreedMuOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMixBreedMuOutput(res1);
            }
        }
    };
    /**
     * String path for mixBreedTotalOutput at slot 18.
     */
    private InverseBindingListener mixBreedTotalOutputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mixBreedTotalOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMixBreedTotalOutput(res1);
            }
        }
    };
    /**
     * Numeric, for muPutInto at slot 12.
     */
    private InverseBindingListener muPutIntoListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muPutInto);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setMuPutInto(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * String path for muOutput at slot 19.
     */
    private InverseBindingListener muOutputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMuOutput(res1);
            }
        }
    };
    /**
     * Numeric, for muIncreaseIncome at slot 24.
     */
    private InverseBindingListener muIncreaseIncomeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muIncreaseIncome);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setMuIncreaseIncome(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * String path for muSynergism at slot 25.
     */
    private InverseBindingListener muSynergismListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muSynergism);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMuSynergism(res1);
            }
        }
    };
    /**
     * Numeric, for muProfit at slot 23.
     */
    private InverseBindingListener muProfitListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muProfit);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setMuProfit(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * Numeric, for the field named other at slot 10.
     */
    private InverseBindingListener otherListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(other);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setOther(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * Numeric, for offspringSeedfee at slot 4.
     */
    private InverseBindingListener offspringSeedfeeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(offspringSeedfee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setOffspringSeedfee(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * householdName is a plain TextView that is also the click target; any change to its text is
     * stored unchanged through setHousehold_Name.
     */
    private InverseBindingListener householdNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(householdName);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setHousehold_Name(res1);
            }
        }
    };
    /**
     * Numeric, for pondRentfee at slot 3.
     */
    private InverseBindingListener pondRentfeeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(pondRentfee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setPondRentfee(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * Numeric, for totalInvestment at slot 11.
     */
    private InverseBindingListener totalInvestmentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(totalInvestment);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setTotalInvestment(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * String path for totalOutput at slot 20.
     */
    private InverseBindingListener totalOutputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(totalOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setTotalOutput(res1);
            }
        }
    };
    /**
     * Numeric, for totalProfit at slot 22.
     */
    private InverseBindingListener totalProfitListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(totalProfit);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setTotalProfit(NumberUtils.parseDouble(res1));
            }
        }
    };
    /**
     * Numeric, for waterAndElectricity at slot 7, the last watcher attached in executeBindings.
     */
    private InverseBindingListener waterAndElectricityListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String res1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(waterAndElectricity);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setWaterAndElectricity(NumberUtils.parseDouble(res1));
            }
        }
    };
    // views
    @NonNull
    public final RecyclerView breedRv;
    /**
     * content, contentScrv and breedRv are found by id through sViewsWithIds at slots 27, 28 and
     * 29; no values are bound to them here.
     */
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final NestedScrollView contentScrv;
    @NonNull
    public final EditText fertilizerfee;
    @NonNull
    public final EditText foragefee;
    @NonNull
    public final EditText costOfLaborUsed;
    @NonNull
    public final EditText mainBreedMuOutput;
    @NonNull
    public final EditText mainBreedPrice;
    @NonNull
    public final EditText mainBreedTotalOutput;
    /**
     * Holds slot 0, the root view passed to the constructor; like the other rows it only has its
     * tag cleared.
     */
    @NonNull
    private final LinearLayout householdRow;
    /**
     * feedRow, breedRow and fisheryRow have their binding tags cleared and get no bound values.
     */
    @NonNull
    private final LinearLayout feedRow;
    @NonNull
    private final LinearLayout breedRow;
    @NonNull
    private final LinearLayout fisheryRow;
    /**
     * A TextView rather than an EditText, yet it still gets a two-way watcher, so any setText on
     * it, not only typing, is copied into the measurement.
     */
    @NonNull
    public final TextView productionDate;
    @NonNull
    public final EditText fisheryDrugsfee;
    @NonNull
    public final EditText mixBreedMuOutput;
    @NonNull
    public final EditText mixBreedTotalOutput;
    @NonNull
    public final EditText muPutInto;
    @NonNull
    public final EditText muOutput;
    @NonNull
    public final EditText muIncreaseIncome;
    @NonNull
    public final EditText muSynergism;
    @NonNull
    public final EditText muProfit;
    @NonNull
    public final EditText other;
    @NonNull
    public final EditText offspringSeedfee;
    /**
     * Carries both the household name text and the submit click, which executeBindings wires to
     * the presenter.
     */
    @NonNull
    public final TextView householdName;
    @NonNull
    public final EditText pondRentfee;
    @NonNull
    public final EditText totalInvestment;
    @NonNull
    public final EditText totalOutput;
    @NonNull
    public final EditText totalProfit;
    @NonNull
    public final EditText waterAndElectricity;
    /**
     * Bit 0x1 marks a new presenter, 0x2 a new measurement and 0x4 a full refresh. executeBindings() tests 0x5,
     * 0x6 and 0x4, so the 0x4 bit alone reruns every step. invalidateAll replaces this all-ones
     * start value in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Only these three views are found by id; slots 0 through 26 are filled from binding tags
        // in the layout, for 30 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 27);
        sViewsWithIds.put(R.id.content_scrv, 28);
        sViewsWithIds.put(R.id.breed_rv, 29);
    }

    /**
     * Pulls every view out of root once, then schedules the first binding pass; no text is written
     * to any view until that pass runs.
     */
    public ProductionMeasurementBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 registers no observable fields, so the two setters and invalidateAll are the only
        // things that set dirty bits.
        super(bindingComponent, root, 0);
        // 30 must be the highest slot index, 29, plus one, or the index reads below would fall
        // outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        // Views found by id carry no binding tag, so unlike the tagged views below they do not get
        // setTag(null).
        this.breedRv = (RecyclerView) bindings[29];
        this.content = (FrameLayout) bindings[27];
        this.contentScrv = (NestedScrollView) bindings[28];
        this.fertilizerfee = (EditText) bindings[9];
        // Clears the binding tag that mapBindings matched on; every tagged view gets the same
        // call.
        this.fertilizerfee.setTag(null);
        this.foragefee = (EditText) bindings[5];
        this.foragefee.setTag(null);
    this.costOfLaborUsed = (EditText) bindings[8];
        this.costOfLaborUsed.setTag(null);
        this.mainBreedMuOutput = (EditText) bindings[15];
        this.mainBreedMuOutput.setTag(null);
        this.mainBreedPrice = (EditText) bindings[14];
        this.mainBreedPrice.setTag(null);
        this.mainBreedTotalOutput = (EditText) bindings[16];
        this.mainBreedTotalOutput.setTag(null);
        this.householdRow = (LinearLayout) bindings[0];
        this.householdRow.setTag(null);
        this.feedRow = (LinearLayout) bindings[13];
        this.feedRow.setTag(null);
        this.breedRow = (LinearLayout) bindings[2];
        this.breedRow.setTag(null);
        this.fisheryRow = (LinearLayout) bindings[21];
        this.fisheryRow.setTag(null);
        this.productionDate = (TextView) bindings[26];
        this.productionDate.setTag(null);
        this.fisheryDrugsfee = (EditText) bindings[6];
        this.fisheryDrugsfee.setTag(null);
    this.mixBreedMuOutput = (EditText) bindings[17];
        this.mixBreedMuOutput.setTag(null);
        this.mixBreedTotalOutput = (EditText) bindings[18];
        this.mixBreedTotalOutput.setTag(null);
        this.muPutInto = (EditText) bindings[12];
        this.muPutInto.setTag(null);
        this.muOutput = (EditText) bindings[19];
        this.muOutput.setTag(null);
        this.muIncreaseIncome = (EditText) bindings[24];
        this.muIncreaseIncome.setTag(null);
        this.muSynergism = (EditText) bindings[25];
        this.muSynergism.setTag(null);
        this.muProfit = (EditText) bindings[23];
        this.muProfit.setTag(null);
        this.other = (EditText) bindings[10];
        this.other.setTag(null);
    this.offspringSeedfee = (EditText) bindings[4];
        this.offspringSeedfee.setTag(null);
        this.householdName = (TextView) bindings[1];
        this.householdName.setTag(null);
    this.pondRentfee = (EditText) bindings[3];
        this.pondRentfee.setTag(null);
    this.totalInvestment = (EditText) bindings[11];
        this.totalInvestment.setTag(null);
    this.totalOutput = (EditText) bindings[20];
        this.totalOutput.setTag(null);
        this.totalProfit = (EditText) bindings[22];
        this.totalProfit.setTag(null);
        this.waterAndElectricity = (EditText) bindings[7];
        this.waterAndElectricity.setTag(null);
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones start value with 0x4 and requests a pass, so the first
        // executeBindings fills every view and attaches every watcher.
        invalidateAll();
    }

    /**
     * The field is stored before the flag, so any pass that sees bit 0x2 also sees the new object.
     * Null is accepted: the next pass binds null values, and the inverse listeners stop writing.
     */
    public void setMeasurement(@Nullable ProductionMeasurement measurement) {
        this.mMeasurement = measurement;
        // Pairs with the lock in executeBindings: a bit set here is either taken by the snapshot
        // or left for the next pass, never cleared unseen.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports the change under property id 3 to listeners registered on this binding; the
        // views are updated only through the rebind requested next.
        notifyPropertyChanged(3);
        // Several setter calls before the next pass OR their bits together and are served by a
        // single executeBindings.
        super.requestRebind();
    }

    /**
     * Only the click listener depends on the presenter, so bit 0x1 reruns just that step and
     * leaves every text view untouched.
     */
    public void setPresenter(@Nullable ProductionMeasurementPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 7 to listeners of this binding, as setMeasurement does with id 3.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Each step runs only when the snapshot has a matching bit. After setPresenter alone the
     * snapshot is 0x1: 0x1 & 0x5 is nonzero, so the click listener is rebuilt, while 0x1 & 0x6 and
     * 0x1 & 0x4 are zero, so texts and watchers stay as they are. After setMeasurement alone it is
     * 0x2, which passes only the 0x6 tests. After invalidateAll it is 0x4, and every test passes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means that a setter running during this pass
        // sets fresh bits and requests another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read once so that every step of this pass uses the same presenter and
        // measurement, even if a setter replaces them meanwhile.
        final ProductionMeasurementPresenter presenter = mPresenter;
        final ProductionMeasurement measurement = mMeasurement;
        // Stays null when no presenter is bound; the last step then passes null to
        // setOnClickListener, which removes any earlier listener.
        ClickListenerImpl presenterOnClickListener = null;
        // Every value starts null, so when the measurement is null the reads below are skipped,
        // and these nulls are what gets formatted and shown.
        java.lang.Double measurementFisheryDrugsfee = null;
        java.lang.Double measurementOffspringSeedfee = null;
        java.lang.Double measurementForagefee = null;
        java.lang.Double measurementWaterAndElectricity = null;
        java.lang.Double measurementMainBreedPrice = null;
        java.lang.Double measurementTotalProfit = null;
        java.lang.Double measurementMuPutInto = null;
        java.lang.Double measurementCostOfLaborUsed = null;
        java.lang.Double measurementTotalInvestment = null;
        java.lang.Double measurementPondRentfee = null;
        java.lang.Double measurementFertilizerfee = null;
        java.lang.Double measurementOther = null;
        java.lang.Double measurementMuProfit = null;
        java.lang.Double measurementMuIncreaseIncome = null;
        java.lang.String measurementProductionDate = null;
        java.lang.String measurementMuSynergism = null;
        java.lang.String measurementTotalOutput = null;
        java.lang.String measurementMainBreedMuOutput = null;
        java.lang.String measurementMainBreedTotalOutput = null;
        java.lang.String measurementMixBreedTotalOutput = null;
        java.lang.String measurementMuOutput = null;
        java.lang.String measurementMixBreedMuOutput = null;
        java.lang.String measurementHouseholdName = null;
        java.lang.String measurementFisheryDrugsfeePresentValue = null;
        java.lang.String measurementOffspringSeedfeePresentValue = null;
        java.lang.String measurementForagefeePresentValue = null;
        java.lang.String measurementWaterAndElectricityPresentValue = null;
        java.lang.String measurementMainBreedPricePresentValue = null;
        java.lang.String measurementTotalProfitPresentValue = null;
        java.lang.String measurementMuPutIntoPresentValue = null;
        java.lang.String measurementCostOfLaborUsedValue = null;
        java.lang.String measurementTotalInvestmentPresentValue = null;
        java.lang.String measurementPondRentfeePresentValue = null;
        java.lang.String measurementFertilizerfeePresentValue = null;
        java.lang.String measurementOtherPresentValue = null;
        java.lang.String measurementMuProfitPresentValue = null;
        java.lang.String measurementMuIncreaseIncomePresentValue = null;

        // 0x5 covers a new presenter (0x1) and a full refresh (0x4); a null presenter skips the
        // block.
        if ((dirtyFlags & 0x5L) != 0 && presenter != null) {
            // reuse the cached click listener, creating it on first use
            ClickListenerImpl listener;
            if (mOnClickListener == null) {
                listener = new ClickListenerImpl();
                mOnClickListener = listener;
            } else {
                listener = mOnClickListener;
            }
            // setValue returns the listener itself for a non-null presenter; because the single
            // instance is updated in place, householdName keeps the same listener object across
            // presenter changes.
            presenterOnClickListener = listener.setValue(presenter);
        }
        // 0x6 covers a new measurement (0x2) and a full refresh (0x4). Getters are read only here,
        // so values the inverse listeners store are not read back until the next such pass.
        if ((dirtyFlags & 0x6L) != 0) {
            if (measurement != null) {
                // read measurement.productionDate
                measurementProductionDate = measurement.getProductionDate();
                // read measurement.fisheryDrugsfee
                measurementFisheryDrugsfee = measurement.getFisheryDrugsfee();
                // read measurement.offspringSeedfee
                measurementOffspringSeedfee = measurement.getOffspringSeedfee();
                // read measurement.foragefee
                measurementForagefee = measurement.getForagefee();
                // read measurement.muSynergism
                measurementMuSynergism = measurement.getMuSynergism();
                // read measurement.totalOutput
                measurementTotalOutput = measurement.getTotalOutput();
                // read measurement.waterAndElectricity
                measurementWaterAndElectricity = measurement.getWaterAndElectricity();
                // read measurement.mainBreedPrice
                measurementMainBreedPrice = measurement.getMainBreedPrice();
                // read measurement.mainBreedMuOutput
                measurementMainBreedMuOutput = measurement.getMainBreedMuOutput();
                // read measurement.totalProfit
                measurementTotalProfit = measurement.getTotalProfit();
                // read measurement.muPutInto
                measurementMuPutInto = measurement.getMuPutInto();
                // read measurement.costOfLaborUsed
                measurementCostOfLaborUsed = measurement.getCostOfLaborUsed();
                // read measurement.totalInvestment
                measurementTotalInvestment = measurement.getTotalInvestment();
                // read measurement.mainBreedTotalOutput
                measurementMainBreedTotalOutput = measurement.getMainBreedTotalOutput();
                // read measurement.pondRentfee
                measurementPondRentfee = measurement.getPondRentfee();
                // read measurement.mixBreedTotalOutput
                measurementMixBreedTotalOutput = measurement.getMixBreedTotalOutput();
                // read measurement.fertilizerfee
                measurementFertilizerfee = measurement.getFertilizerfee();
                // read measurement.other
                measurementOther = measurement.getOther();
                // read measurement.muProfit
                measurementMuProfit = measurement.getMuProfit();
                // read measurement.muIncreaseIncome
                measurementMuIncreaseIncome = measurement.getMuIncreaseIncome();
                // read measurement.muOutput
                measurementMuOutput = measurement.getMuOutput();
                // read measurement.mixBreedMuOutput
                measurementMixBreedMuOutput = measurement.getMixBreedMuOutput();
                // read measurement.household_Name
                measurementHouseholdName = measurement.getHousehold_Name();
            }
        }
        // Runs even when the measurement is null, passing null Doubles to formatDouble; the text
        // shown for them then depends on that method.
        if ((dirtyFlags & 0x6L) != 0) {
            measurementFisheryDrugsfeePresentValue = NumberUtils.formatDouble(measurementFisheryDrugsfee);
            measurementOffspringSeedfeePresentValue = NumberUtils.formatDouble(measurementOffspringSeedfee);
            measurementForagefeePresentValue = NumberUtils.formatDouble(measurementForagefee);
            measurementWaterAndElectricityPresentValue = NumberUtils.formatDouble(measurementWaterAndElectricity);
            measurementMainBreedPricePresentValue = NumberUtils.formatDouble(measurementMainBreedPrice);
            measurementTotalProfitPresentValue = NumberUtils.formatDouble(measurementTotalProfit);
            measurementMuPutIntoPresentValue = NumberUtils.formatDouble(measurementMuPutInto);
            measurementCostOfLaborUsedValue = NumberUtils.formatDouble(measurementCostOfLaborUsed);
            measurementTotalInvestmentPresentValue = NumberUtils.formatDouble(measurementTotalInvestment);
            measurementPondRentfeePresentValue = NumberUtils.formatDouble(measurementPondRentfee);
            measurementFertilizerfeePresentValue = NumberUtils.formatDouble(measurementFertilizerfee);
            measurementOtherPresentValue = NumberUtils.formatDouble(measurementOther);
            measurementMuProfitPresentValue = NumberUtils.formatDouble(measurementMuProfit);
            measurementMuIncreaseIncomePresentValue = NumberUtils.formatDouble(measurementMuIncreaseIncome);
        }
        // TextViewBindingAdapter.setText skips a view whose text already matches, and a null value
        // either clears the view or is skipped when the view is already empty. Once watchers are
        // attached, a changed value fires that field's inverse listener, so a numeric field ends
        // up holding parseDouble(formatDouble(value)).
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fertilizerfee, measurementFertilizerfeePresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.foragefee, measurementForagefeePresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.costOfLaborUsed, measurementCostOfLaborUsedValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainBreedMuOutput, measurementMainBreedMuOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainBreedPrice, measurementMainBreedPricePresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainBreedTotalOutput, measurementMainBreedTotalOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.productionDate, measurementProductionDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fisheryDrugsfee, measurementFisheryDrugsfeePresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mixBreedMuOutput, measurementMixBreedMuOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mixBreedTotalOutput, measurementMixBreedTotalOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muPutInto, measurementMuPutIntoPresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muOutput, measurementMuOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muIncreaseIncome, measurementMuIncreaseIncomePresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muSynergism, measurementMuSynergism);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muProfit, measurementMuProfitPresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.other, measurementOtherPresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.offspringSeedfee, measurementOffspringSeedfeePresentValue);
            // householdName receives only its text here; its click listener is set in the last
            // step.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.householdName, measurementHouseholdName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pondRentfee, measurementPondRentfeePresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalInvestment, measurementTotalInvestmentPresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalOutput, measurementTotalOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalProfit, measurementTotalProfitPresentValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.waterAndElectricity, measurementWaterAndElectricityPresentValue);
        }
        // Watchers are attached only under 0x4, that is, on the first pass and after
        // invalidateAll. They look up mMeasurement when they fire, so a later setMeasurement needs
        // no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            // No before, on or after callbacks are passed, so each watcher only triggers its
            // InverseBindingListener. setTextWatcher removes the watcher it attached earlier, so
            // repeated full refreshes do not stack watchers.
            android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = null;
            android.databinding.adapters.TextViewBindingAdapter.OnTextChanged onTextChanged = null;
            android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged afterTextChanged = null;
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fertilizerfee, beforeTextChanged, onTextChanged, afterTextChanged, fertilizerfeeListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.foragefee, beforeTextChanged, onTextChanged, afterTextChanged, foragefeeListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.costOfLaborUsed, beforeTextChanged, onTextChanged, afterTextChanged, costOfLaborUsedListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mainBreedMuOutput, beforeTextChanged, onTextChanged, afterTextChanged, mainBreedMuOutputListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mainBreedPrice, beforeTextChanged, onTextChanged, afterTextChanged, mainBreedPriceListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mainBreedTotalOutput, beforeTextChanged, onTextChanged, afterTextChanged, mainBreedTotalOutputListener);
            // productionDate and householdName are plain TextViews; their watchers fire on any
            // setText, including the one in the step above.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.productionDate, beforeTextChanged, onTextChanged, afterTextChanged, productionDateListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fisheryDrugsfee, beforeTextChanged, onTextChanged, afterTextChanged, fisheryDrugsfeeListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mixBreedMuOutput, beforeTextChanged, onTextChanged, afterTextChanged, mixBreedMuOutputListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mixBreedTotalOutput, beforeTextChanged, onTextChanged, afterTextChanged, mixBreedTotalOutputListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muPutInto, beforeTextChanged, onTextChanged, afterTextChanged, muPutIntoListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muOutput, beforeTextChanged, onTextChanged, afterTextChanged, muOutputListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muIncreaseIncome, beforeTextChanged, onTextChanged, afterTextChanged, muIncreaseIncomeListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muSynergism, beforeTextChanged, onTextChanged, afterTextChanged, muSynergismListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muProfit, beforeTextChanged, onTextChanged, afterTextChanged, muProfitListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.other, beforeTextChanged, onTextChanged, afterTextChanged, otherListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.offspringSeedfee, beforeTextChanged, onTextChanged, afterTextChanged, offspringSeedfeeListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.householdName, beforeTextChanged, onTextChanged, afterTextChanged, householdNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pondRentfee, beforeTextChanged, onTextChanged, afterTextChanged, pondRentfeeListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalInvestment, beforeTextChanged, onTextChanged, afterTextChanged, totalInvestmentListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalOutput, beforeTextChanged, onTextChanged, afterTextChanged, totalOutputListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalProfit, beforeTextChanged, onTextChanged, afterTextChanged, totalProfitListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.waterAndElectricity, beforeTextChanged, onTextChanged, afterTextChanged, waterAndElectricityListener);
        }
        // Uses the same 0x5 test as the listener step, so the click listener is set whenever it
        // could have changed.
        if ((dirtyFlags & 0x5L) != 0) {
            this.householdName.setOnClickListener(presenterOnClickListener);
        }
    }

    /**
     * True while any bit is set, including the 0x4 that the constructor leaves until the first
     * pass runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x4 instead of OR-ing it in, which drops any pending 0x1 or 0x2 bit. Nothing is
     * lost, because every mask executeBindings() tests includes 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The bit alone does nothing; this request schedules the pass that acts on it.
        requestRebind();
    }

    /**
     * Returns the bound object itself, which the inverse listeners update on each text change, so
     * it already holds the form's current edits.
     */
    @Nullable
    public ProductionMeasurement getMeasurement() {
        return mMeasurement;
    }

    /**
     * Static, so it keeps no reference to the binding; clicks go to whichever presenter setValue
     * stored last.
     */
    public static class ClickListenerImpl implements android.view.View.OnClickListener {
        private ProductionMeasurementPresenter value;

        /**
         * Returning null for a null presenter lets the caller pass the result straight to
         * setOnClickListener, which then removes the listener.
         */
        public ClickListenerImpl setValue(ProductionMeasurementPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed on unchanged to the presenter's onSubmitClick.
            this.value.onSubmitClick(arg0);
        }
    }
}
