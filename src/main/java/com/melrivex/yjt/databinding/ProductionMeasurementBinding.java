package com.melrivex.yjt.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.h;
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

public class ProductionMeasurementBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private ProductionMeasurementPresenter mPresenter;
    @Nullable
    private ProductionMeasurement mMeasurement;
    private ClickListenerImpl mOnClickListener;
    /**
     * Each listener below reads a String from its view and writes it into the field of the same
     * name on whatever mMeasurement holds when it fires. With no measurement bound the value is
     * dropped. Double fields go through NumberUtils.parseDouble first; String fields are stored as
     * read.
     */
    private h productionDateListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(productionDate);

            // A local copy, so the null check and the write use the same object even if
            // setMeasurement runs in between.
            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setProductionDate(res1);
            }
        }
    };
    private h fertilizerfeeListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(fertilizerfee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setFertilizerfee(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h foragefeeListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(foragefee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setForagefee(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h costOfLaborUsedListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(costOfLaborUsed);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setCostOfLaborUsed(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h mainBreedMuOutputListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(mainBreedMuOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMainBreedMuOutput(res1);
            }
        }
    };
    private h mainBreedPriceListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(mainBreedPrice);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setMainBreedPrice(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h mainBreedTotalOutputListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(mainBreedTotalOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMainBreedTotalOutput(res1);
            }
        }
    };
    private h fisheryDrugsfeeListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(fisheryDrugsfee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setFisheryDrugsfee(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h mixBreedMuOutputListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(mixBreedMuOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMixBreedMuOutput(res1);
            }
        }
    };
    private h mixBreedTotalOutputListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(mixBreedTotalOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMixBreedTotalOutput(res1);
            }
        }
    };
    private h muPutIntoListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(muPutInto);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setMuPutInto(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h muOutputListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(muOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMuOutput(res1);
            }
        }
    };
    private h muIncreaseIncomeListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(muIncreaseIncome);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setMuIncreaseIncome(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h muSynergismListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(muSynergism);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setMuSynergism(res1);
            }
        }
    };
    private h muProfitListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(muProfit);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setMuProfit(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h otherListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(other);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setOther(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h offspringSeedfeeListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(offspringSeedfee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setOffspringSeedfee(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h householdNameListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(householdName);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setHousehold_Name(res1);
            }
        }
    };
    private h pondRentfeeListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(pondRentfee);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setPondRentfee(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h totalInvestmentListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(totalInvestment);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setTotalInvestment(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h totalOutputListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(totalOutput);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                measurement.setTotalOutput(res1);
            }
        }
    };
    private h totalProfitListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(totalProfit);

            com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
            if (measurement != null) {
                NumberUtils.parseDouble(res1);
                measurement.setTotalProfit(NumberUtils.parseDouble(res1));
            }
        }
    };
    private h waterAndElectricityListener = new h() {
        @Override
        public void a() {
            String res1 = android.databinding.a.b_2.a(waterAndElectricity);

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
    @NonNull
    private final LinearLayout householdRow;
    @NonNull
    private final LinearLayout feedRow;
    @NonNull
    private final LinearLayout breedRow;
    @NonNull
    private final LinearLayout fisheryRow;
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
     * Bit 0x1 marks a new presenter, 0x2 a new measurement and 0x4 a full refresh. b() tests 0x5,
     * 0x6 and 0x4, so the 0x4 bit alone reruns every step. markAllDirty replaces this all-ones
     * start value in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // These views have an id but no bound value. Their slots 27–29 follow the bound views at
        // 0–26 in the 30-entry array filled by the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 27);
        sViewsWithIds.put(R.id.content_scrv, 28);
        sViewsWithIds.put(R.id.breed_rv, 29);
    }

    public ProductionMeasurementBinding(@NonNull android.databinding.f bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Indices into bindings are fixed by the layout. The count 30 has to be the highest index
        // used, 29, plus one, or the lookups below fail.
        final Object[] bindings = a(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.breedRv = (RecyclerView) bindings[29];
        this.content = (FrameLayout) bindings[27];
        this.contentScrv = (NestedScrollView) bindings[28];
        this.fertilizerfee = (EditText) bindings[9];
        // Tags are cleared only on the views at indices 0–26. content, contentScrv and breedRv
        // keep theirs.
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
        a(root);
        // The view starts with only the 0x4 bit set. That is enough for the first pass to refresh
        // the fields, listeners and click handler together.
        markAllDirty();
    }

    /**
     * The field is assigned before the bit is set under the lock, so a pass that sees 0x2 also
     * sees this measurement. Null is accepted: the next pass then sends null values to every field
     * view.
     */
    public void setMeasurement(@Nullable ProductionMeasurement measurement) {
        this.mMeasurement = measurement;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        a(3);
        super.e();
    }

    /**
     * Same ordering as setMeasurement, with bit 0x1. A null presenter leaves householdName with no
     * click handler after the next pass.
     */
    public void setPresenter(@Nullable ProductionMeasurementPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        a(7);
        super.e();
    }

    /**
     * Rebuilds the views from the dirty bits. 0x5 rebinds the click handler, 0x6 copies every
     * measurement field into its view, and 0x4 alone installs the per-field listeners. Example:
     * after only setMeasurement the flags are 0x2, so the fields are refreshed but the listeners
     * and the click handler are left as they were.
     */
    @Override
    protected void b() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets its bit
        // again and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so every step of this pass works on the same presenter and
        // measurement even if a setter replaces them meanwhile.
        final ProductionMeasurementPresenter presenter = mPresenter;
        final ProductionMeasurement measurement = mMeasurement;
        ClickListenerImpl presenterOnClickListener = null;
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

        // The presenter null check sits here, so with no presenter presenterOnClickListener stays
        // null and the step below clears the handler on householdName.
        if ((dirtyFlags & 0x5L) != 0 && presenter != null) {
            // reuse the cached click listener, creating it on first use
            ClickListenerImpl listener;
            if (mOnClickListener == null) {
                listener = new ClickListenerImpl();
                mOnClickListener = listener;
            } else {
                listener = mOnClickListener;
            }
            // setValue returns null only for a null presenter, which the check above excludes, so
            // this yields the cached listener itself.
            presenterOnClickListener = listener.setValue(presenter);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no measurement every local stays null. The formatting and view steps below
            // still run and receive those nulls.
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
        // Only the Double fields go through formatDouble; the String fields reach their views
        // unchanged. Each formatted text is read back through NumberUtils.parseDouble by the
        // matching listener.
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
        // The same 0x6 mask guards reading, formatting and setting, so field views change only for
        // a new measurement or a full refresh, never for a new presenter alone.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.a.b_2.a(this.fertilizerfee, measurementFertilizerfeePresentValue);
            android.databinding.a.b_2.a(this.foragefee, measurementForagefeePresentValue);
            android.databinding.a.b_2.a(this.costOfLaborUsed, measurementCostOfLaborUsedValue);
            android.databinding.a.b_2.a(this.mainBreedMuOutput, measurementMainBreedMuOutput);
            android.databinding.a.b_2.a(this.mainBreedPrice, measurementMainBreedPricePresentValue);
            android.databinding.a.b_2.a(this.mainBreedTotalOutput, measurementMainBreedTotalOutput);
            android.databinding.a.b_2.a(this.productionDate, measurementProductionDate);
            android.databinding.a.b_2.a(this.fisheryDrugsfee, measurementFisheryDrugsfeePresentValue);
            android.databinding.a.b_2.a(this.mixBreedMuOutput, measurementMixBreedMuOutput);
            android.databinding.a.b_2.a(this.mixBreedTotalOutput, measurementMixBreedTotalOutput);
            android.databinding.a.b_2.a(this.muPutInto, measurementMuPutIntoPresentValue);
            android.databinding.a.b_2.a(this.muOutput, measurementMuOutput);
            android.databinding.a.b_2.a(this.muIncreaseIncome, measurementMuIncreaseIncomePresentValue);
            android.databinding.a.b_2.a(this.muSynergism, measurementMuSynergism);
            android.databinding.a.b_2.a(this.muProfit, measurementMuProfitPresentValue);
            android.databinding.a.b_2.a(this.other, measurementOtherPresentValue);
            android.databinding.a.b_2.a(this.offspringSeedfee, measurementOffspringSeedfeePresentValue);
            android.databinding.a.b_2.a(this.householdName, measurementHouseholdName);
            android.databinding.a.b_2.a(this.pondRentfee, measurementPondRentfeePresentValue);
            android.databinding.a.b_2.a(this.totalInvestment, measurementTotalInvestmentPresentValue);
            android.databinding.a.b_2.a(this.totalOutput, measurementTotalOutput);
            android.databinding.a.b_2.a(this.totalProfit, measurementTotalProfitPresentValue);
            android.databinding.a.b_2.a(this.waterAndElectricity, measurementWaterAndElectricityPresentValue);
        }
        // Listeners are installed only on a full refresh, not for each new measurement. Each
        // listener reads mMeasurement when it fires rather than capturing it here. Only the last
        // argument of each call is non-null.
        if ((dirtyFlags & 0x4L) != 0) {
            android.databinding.a.b_2.b_3 beforeTextChanged = null;
            android.databinding.a.b_2.c onTextChanged = null;
            android.databinding.a.b_2.a_2 afterTextChanged = null;
            android.databinding.a.b_2.a(this.fertilizerfee, beforeTextChanged, onTextChanged, afterTextChanged, fertilizerfeeListener);
            android.databinding.a.b_2.a(this.foragefee, beforeTextChanged, onTextChanged, afterTextChanged, foragefeeListener);
            android.databinding.a.b_2.a(this.costOfLaborUsed, beforeTextChanged, onTextChanged, afterTextChanged, costOfLaborUsedListener);
            android.databinding.a.b_2.a(this.mainBreedMuOutput, beforeTextChanged, onTextChanged, afterTextChanged, mainBreedMuOutputListener);
            android.databinding.a.b_2.a(this.mainBreedPrice, beforeTextChanged, onTextChanged, afterTextChanged, mainBreedPriceListener);
            android.databinding.a.b_2.a(this.mainBreedTotalOutput, beforeTextChanged, onTextChanged, afterTextChanged, mainBreedTotalOutputListener);
            android.databinding.a.b_2.a(this.productionDate, beforeTextChanged, onTextChanged, afterTextChanged, productionDateListener);
            android.databinding.a.b_2.a(this.fisheryDrugsfee, beforeTextChanged, onTextChanged, afterTextChanged, fisheryDrugsfeeListener);
            android.databinding.a.b_2.a(this.mixBreedMuOutput, beforeTextChanged, onTextChanged, afterTextChanged, mixBreedMuOutputListener);
            android.databinding.a.b_2.a(this.mixBreedTotalOutput, beforeTextChanged, onTextChanged, afterTextChanged, mixBreedTotalOutputListener);
            android.databinding.a.b_2.a(this.muPutInto, beforeTextChanged, onTextChanged, afterTextChanged, muPutIntoListener);
            android.databinding.a.b_2.a(this.muOutput, beforeTextChanged, onTextChanged, afterTextChanged, muOutputListener);
            android.databinding.a.b_2.a(this.muIncreaseIncome, beforeTextChanged, onTextChanged, afterTextChanged, muIncreaseIncomeListener);
            android.databinding.a.b_2.a(this.muSynergism, beforeTextChanged, onTextChanged, afterTextChanged, muSynergismListener);
            android.databinding.a.b_2.a(this.muProfit, beforeTextChanged, onTextChanged, afterTextChanged, muProfitListener);
            android.databinding.a.b_2.a(this.other, beforeTextChanged, onTextChanged, afterTextChanged, otherListener);
            android.databinding.a.b_2.a(this.offspringSeedfee, beforeTextChanged, onTextChanged, afterTextChanged, offspringSeedfeeListener);
            android.databinding.a.b_2.a(this.householdName, beforeTextChanged, onTextChanged, afterTextChanged, householdNameListener);
            android.databinding.a.b_2.a(this.pondRentfee, beforeTextChanged, onTextChanged, afterTextChanged, pondRentfeeListener);
            android.databinding.a.b_2.a(this.totalInvestment, beforeTextChanged, onTextChanged, afterTextChanged, totalInvestmentListener);
            android.databinding.a.b_2.a(this.totalOutput, beforeTextChanged, onTextChanged, afterTextChanged, totalOutputListener);
            android.databinding.a.b_2.a(this.totalProfit, beforeTextChanged, onTextChanged, afterTextChanged, totalProfitListener);
            android.databinding.a.b_2.a(this.waterAndElectricity, beforeTextChanged, onTextChanged, afterTextChanged, waterAndElectricityListener);
        }
        // Only householdName gets a click handler. It is set even when presenterOnClickListener is
        // null, which removes any earlier one.
        if ((dirtyFlags & 0x5L) != 0) {
            this.householdName.setOnClickListener(presenterOnClickListener);
        }
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x4 instead of OR-ing it in, which drops any pending 0x1 or 0x2 bit. Nothing is
     * lost, because every mask b() tests includes 0x4.
     */
    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        e();
    }

    @Nullable
    public ProductionMeasurement getMeasurement() {
        return mMeasurement;
    }

    /**
     * One instance is cached in mOnClickListener and reused across passes; setValue swaps only its
     * presenter.
     */
    public static class ClickListenerImpl implements android.view.View.OnClickListener {
        private ProductionMeasurementPresenter value;

        /**
         * Returns null for a null presenter, so the caller installs no handler rather than one
         * that would forward to null.
         */
        public ClickListenerImpl setValue(ProductionMeasurementPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the presenter's onSubmitClick.
            this.value.onSubmitClick(arg0);
        }
    }
}
