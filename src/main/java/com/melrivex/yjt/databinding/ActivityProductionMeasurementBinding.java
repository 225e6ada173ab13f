/*
 * Keeps an inflated layout and a ProductionMeasurement bean in step in both directions, and routes
 * clicks on one text view to a ProductionMeasurementViewModel. setViewModel, setMeasurement and
 * invalidateAll record what changed as bits in mDirtyFlags and then request a rebind.
 * executeBindings later takes and clears those bits under the object lock, reads the bean once,
 * formats its Double fields and writes only the groups of views whose mask matches. Text watchers
 * are attached only in a full pass, after that pass has written the texts; from then on each
 * change is parsed or copied into whatever bean mMeasurement holds at that moment. The static
 * inflate and bind methods create instances, and bind refuses a root view that does not carry this
 * layout's tag.
 */
package com.melrivex.yjt.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melrivex.yjt.R;

/**
 * This class binds the production measurement layout to a ProductionMeasurement and its view
 * model. Money fields pass through NumberUtils in both directions, while output, date and
 * name fields are kept as plain strings. Edits flow back to the measurement through one inverse
 * listener per view.
 */
public class ActivityProductionMeasurementBinding extends android.databinding.ViewDataBinding {
  /**
   * No included layouts are declared, so mapBindings receives null here and walks only this
   * layout's own views.
   */
  @Nullable
        private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
        /**
         * Maps a view's resource id to its slot in the bindings array, for views found by id
         * rather than by binding tag. The slots 27 to 29 sit just past the tagged slots 0 to 26,
         * which is why the constructor asks mapBindings for 30 slots.
         */
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.content, 27);
            sViewsWithIds.put(R.id.content_scrv, 28);
            sViewsWithIds.put(R.id.breed_rv, 29);
        }
        // views
        @NonNull
        public final android.support.v7.widget.RecyclerView breedRv;
        @NonNull
        public final android.widget.FrameLayout content;
        @NonNull
        public final android.support.v4.widget.NestedScrollView contentScrv;
        /**
         * Each EditText below is filled in executeBindings and reports edits through the listener
         * field with its name plus TextListener. Fourteen of them are Double-backed and converted
         * by NumberUtils: fertilizerCostEt, forageCostEt, labourEt, mainBreedPriceEt,
         * medicineCostEt, muCostEt, muProductionRaiseEt, muProfitEt, otherCostEt, seedCostEt,
         * tankRentEt, totalCostEt, totalProfitEt and waterElecCostEt. The other seven carry String
         * fields unchanged.
         */
        @NonNull
        public final android.widget.EditText fertilizerCostEt;
        @NonNull
        public final android.widget.EditText forageCostEt;
        @NonNull
        public final android.widget.EditText labourEt;
        @NonNull
        public final android.widget.EditText mainBreedMuProductionEt;
        @NonNull
        public final android.widget.EditText mainBreedPriceEt;
        @NonNull
        public final android.widget.EditText mainBreedTotalProductionEt;
        @NonNull
        private final android.widget.LinearLayout mboundView0;
        @NonNull
        private final android.widget.LinearLayout mboundView13;
        @NonNull
        private final android.widget.LinearLayout mboundView2;
        @NonNull
        private final android.widget.LinearLayout mboundView21;
        /**
         * A TextView, yet it still gets a text watcher in executeBindings. Any change to its text
         * while a measurement is set is therefore copied into measurement.productionDate.
         */
        @NonNull
        public final android.widget.TextView measurementDateTv;
        @NonNull
        public final android.widget.EditText medicineCostEt;
        @NonNull
        public final android.widget.EditText mixBreedMuProductionEt;
        @NonNull
        public final android.widget.EditText mixBreedTotalProductionEt;
        @NonNull
        public final android.widget.EditText muCostEt;
        @NonNull
        public final android.widget.EditText muProductionEt;
        @NonNull
        public final android.widget.EditText muProductionRaiseEt;
        @NonNull
        public final android.widget.EditText muProductionRaisePercentEt;
        @NonNull
        public final android.widget.EditText muProfitEt;
        @NonNull
        public final android.widget.EditText otherCostEt;
        @NonNull
        public final android.widget.EditText seedCostEt;
        /**
         * Carries two bindings. Its text mirrors measurement.household_Name in both directions,
         * and its click goes to the view model's selectClient while a view model is set.
         */
        @NonNull
        public final android.widget.TextView selectHouseholdTv;
        @NonNull
        public final android.widget.EditText tankRentEt;
        @NonNull
        public final android.widget.EditText totalCostEt;
        @NonNull
        public final android.widget.EditText totalProductionEt;
        @NonNull
        public final android.widget.EditText totalProfitEt;
        @NonNull
        public final android.widget.EditText waterElecCostEt;
        // variables
        @Nullable
        private com.melrivex.yjt.viewModel.ProductionMeasurementViewModel mViewModel;
        /**
         * Created on the first pass that has a view model and reused after that. Each later pass
         * only swaps the view model it forwards clicks to.
         */
        private com.melrivex.yjt.databinding.ActivityProductionMeasurementBinding.OnClickListenerImpl mSelectClientListener;
        /**
         * The bean that the inverse listeners write into. They read this field at the moment of
         * each edit, so replacing it with setMeasurement sends later edits to the new bean. While
         * it is null, edits are not stored anywhere.
         */
        @Nullable
        private com.melrivex.yjt.bean.ProductionMeasurement mMeasurement;
        // listeners
        private android.databinding.InverseBindingListener fertilizerCostEtTextListener = new android.databinding.InverseBindingListener() {
            // Runs on each text change of fertilizerCostEt once executeBindings has attached the
            // watcher. It reads the current text and stores the converted value in fertilizerfee,
            // but only when a measurement is bound; otherwise the edit stays in the view alone.
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.fertilizerfee)
                //         is measurement.setFertilizerfee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(fertilizerCostEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    // The text is stored in fertilizerfee only after passing through
                    // NumberUtils.parseDouble. What an empty or unparsable entry becomes is
                    // decided there.
                    measurement.setFertilizerfee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * This writes edits of forageCostEt back to measurement.foragefee as a Double parsed by
         * NumberUtils.parseDouble.
         */
        private android.databinding.InverseBindingListener forageCostEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.foragefee)
                //         is measurement.setForagefee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(forageCostEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                // Skipping on null means that edits typed before any setMeasurement call are lost.
                // The next pass for a newly set bean then overwrites this view with that bean's
                // foragefee text.
                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setForagefee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * Feeds labourEt back into costOfLaborUsed. The value stored is whatever parseDouble makes
         * of the typed text. After the next measurement rebind, the view shows formatDouble of
         * that stored value, which need not match the characters that were typed.
         */
        private android.databinding.InverseBindingListener labourEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.costOfLaborUsed)
                //         is measurement.setCostOfLaborUsed(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(labourEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setCostOfLaborUsed(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * Stores mainBreedMuProductionEt's text in mainBreedMuOutput exactly as typed, with no
         * parsing, once per change. For example, typing 1 and then 2 sets the field to "1" and
         * then to "12".
         */
        private android.databinding.InverseBindingListener mainBreedMuProductionEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of measurement.mainBreedMuOutput is measurement.setMainBreedMuOutput(callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mainBreedMuProductionEt);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    measurement.setMainBreedMuOutput(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * Unlike the String output fields beside it, mainBreedPrice is a Double. It is converted
         * by parseDouble on the way in and by formatDouble on the way out in executeBindings.
         */
        private android.databinding.InverseBindingListener mainBreedPriceEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.mainBreedPrice)
                //         is measurement.setMainBreedPrice(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mainBreedPriceEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setMainBreedPrice(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * Copies mainBreedTotalProductionEt's text into mainBreedTotalOutput unchanged.
         * executeBindings sets the same String back without formatting, so this pair round-trips
         * exactly.
         */
        private android.databinding.InverseBindingListener mainBreedTotalProductionEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of measurement.mainBreedTotalOutput is measurement.setMainBreedTotalOutput(callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mainBreedTotalProductionEt);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    measurement.setMainBreedTotalOutput(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * Although measurementDateTv is a TextView, its text changes reach productionDate through
         * this listener. Text put into it by any means while a measurement is bound is stored in
         * the bean as the displayed String.
         */
        private android.databinding.InverseBindingListener measurementDateTvTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of measurement.productionDate is measurement.setProductionDate(callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(measurementDateTv);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    measurement.setProductionDate(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * Pairs medicineCostEt with fisheryDrugsfee, whose names do not match. Renaming either
         * side means changing three places together: this listener, the fisheryDrugsfee read with
         * its formatDouble call in executeBindings, and the setText call for medicineCostEt.
         */
        private android.databinding.InverseBindingListener medicineCostEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.fisheryDrugsfee)
                //         is measurement.setFisheryDrugsfee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(medicineCostEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setFisheryDrugsfee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * Stores mixBreedMuProductionEt's text in mixBreedMuOutput as a raw String on every
         * change. No number check is made here or in executeBindings.
         */
        private android.databinding.InverseBindingListener mixBreedMuProductionEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of measurement.mixBreedMuOutput is measurement.setMixBreedMuOutput(callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mixBreedMuProductionEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    measurement.setMixBreedMuOutput(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * When measurement is null, nothing happens. With a bean bound, mixBreedTotalOutput always
         * ends up equal to the view's latest text.
         */
        private android.databinding.InverseBindingListener mixBreedTotalProductionEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of measurement.mixBreedTotalOutput is measurement.setMixBreedTotalOutput(callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mixBreedTotalProductionEt);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    measurement.setMixBreedTotalOutput(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * muCostEt maps to muPutInto, a Double. Parsing happens here and formatting in
         * executeBindings, both through NumberUtils, so any change to how numeric text is read or
         * shown belongs in NumberUtils rather than in this class.
         */
        private android.databinding.InverseBindingListener muCostEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.muPutInto)
                //         is measurement.setMuPutInto(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muCostEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setMuPutInto(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * muOutput is a String field and is stored unparsed, even though the muProductionRaiseEt
         * field beside it is converted into a Double.
         */
        private android.databinding.InverseBindingListener muProductionEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of measurement.muOutput is measurement.setMuOutput(callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muProductionEt);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    measurement.setMuOutput(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * Writes muProductionRaiseEt into muIncreaseIncome as the result of parseDouble. The
         * reverse direction shows formatDouble of that field.
         */
        private android.databinding.InverseBindingListener muProductionRaiseEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.muIncreaseIncome)
                //         is measurement.setMuIncreaseIncome(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muProductionRaiseEt);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setMuIncreaseIncome(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * muProductionRaisePercentEt feeds muSynergism as the raw String. This class does no
         * percent handling or number check in either direction for this field.
         */
        private android.databinding.InverseBindingListener muProductionRaisePercentEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of measurement.muSynergism is measurement.setMuSynergism(callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muProductionRaisePercentEt);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    measurement.setMuSynergism(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * Stores muProfitEt's converted text in muProfit and touches nothing else. No profit or
         * total is recomputed when this field changes.
         */
        private android.databinding.InverseBindingListener muProfitEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.muProfit)
                //         is measurement.setMuProfit(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muProfitEt);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setMuProfit(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * otherCostEt maps to the bean's Double field other, through parseDouble here and
         * formatDouble in executeBindings.
         */
        private android.databinding.InverseBindingListener otherCostEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.other)
                //         is measurement.setOther(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(otherCostEt);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setOther(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * seedCostEt maps to offspringSeedfee, a Double. As with the other numeric fields, the
         * stored value is decided by NumberUtils.parseDouble and not by this class.
         */
        private android.databinding.InverseBindingListener seedCostEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.offspringSeedfee)
                //         is measurement.setOffspringSeedfee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(seedCostEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setOffspringSeedfee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * Copies selectHouseholdTv's text into household_Name. The same view also carries the
         * selectClient click listener, and any text later set on it while a measurement is bound
         * also updates the bean's name.
         */
        private android.databinding.InverseBindingListener selectHouseholdTvTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of measurement.household_Name is measurement.setHousehold_Name(callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(selectHouseholdTv);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    measurement.setHousehold_Name(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * tankRentEt maps to pondRentfee, a Double, through parseDouble on input and formatDouble
         * on display.
         */
        private android.databinding.InverseBindingListener tankRentEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.pondRentfee)
                //         is measurement.setPondRentfee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tankRentEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setPondRentfee(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * totalCostEt writes totalInvestment on its own. Here the value is neither checked against
         * nor computed from the individual cost fields.
         */
        private android.databinding.InverseBindingListener totalCostEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.totalInvestment)
                //         is measurement.setTotalInvestment(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(totalCostEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setTotalInvestment(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * totalProductionEt feeds totalOutput as an unparsed String.
         */
        private android.databinding.InverseBindingListener totalProductionEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of measurement.totalOutput is measurement.setTotalOutput(callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(totalProductionEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    measurement.setTotalOutput(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * totalProfitEt writes totalProfit through parseDouble, independently of muProfit and of
         * the cost fields.
         */
        private android.databinding.InverseBindingListener totalProfitEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.totalProfit)
                //         is measurement.setTotalProfit(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(totalProfitEt);
                // localize variables for thread safety
                // measurement != null
                boolean measurementJavaLangObjectNull = false;
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setTotalProfit(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        /**
         * waterElecCostEt maps to waterAndElectricity, a Double. It is converted here on input and
         * shown through formatDouble in executeBindings.
         */
        private android.databinding.InverseBindingListener waterElecCostEtTextListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.waterAndElectricity)
                //         is measurement.setWaterAndElectricity(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0))
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(waterElecCostEt);
                // localize variables for thread safety
                com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
                // measurement != null
                boolean measurementJavaLangObjectNull = false;

                measurementJavaLangObjectNull = (measurement) != (null);
                if (measurementJavaLangObjectNull) {
                    com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0);
                    measurement.setWaterAndElectricity(com.melrivex.yjt.util.NumberUtils.parseDouble(callbackArg_0));
                }
            }
        };
        // dirty flags
        private long mDirtyFlags = -1L;

        /**
         * Builds the binding over an already inflated root. mapBindings fills 30 slots, 27 found
         * by tag and 3 found by id, and the constructor stores them before invalidateAll queues
         * the first full pass.
         */
        public ActivityProductionMeasurementBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 0 observed fields matches onFieldChange, which handles none.
    super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        // Slots 27 to 29 come from sViewsWithIds and keep their tags. The tagged views after them
        // have their binding tags cleared once they have been read.
        this.breedRv = (android.support.v7.widget.RecyclerView) bindings[29];
        this.content = (android.widget.FrameLayout) bindings[27];
        this.contentScrv = (android.support.v4.widget.NestedScrollView) bindings[28];
        this.fertilizerCostEt = (android.widget.EditText) bindings[9];
        this.fertilizerCostEt.setTag(null);
        this.forageCostEt = (android.widget.EditText) bindings[5];
        this.forageCostEt.setTag(null);
        this.labourEt = (android.widget.EditText) bindings[8];
        this.labourEt.setTag(null);
        this.mainBreedMuProductionEt = (android.widget.EditText) bindings[15];
        this.mainBreedMuProductionEt.setTag(null);
        this.mainBreedPriceEt = (android.widget.EditText) bindings[14];
        this.mainBreedPriceEt.setTag(null);
        this.mainBreedTotalProductionEt = (android.widget.EditText) bindings[16];
        this.mainBreedTotalProductionEt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.measurementDateTv = (android.widget.TextView) bindings[26];
        this.measurementDateTv.setTag(null);
        this.medicineCostEt = (android.widget.EditText) bindings[6];
        this.medicineCostEt.setTag(null);
        this.mixBreedMuProductionEt = (android.widget.EditText) bindings[17];
        this.mixBreedMuProductionEt.setTag(null);
        this.mixBreedTotalProductionEt = (android.widget.EditText) bindings[18];
        this.mixBreedTotalProductionEt.setTag(null);
        this.muCostEt = (android.widget.EditText) bindings[12];
        this.muCostEt.setTag(null);
        this.muProductionEt = (android.widget.EditText) bindings[19];
        this.muProductionEt.setTag(null);
        this.muProductionRaiseEt = (android.widget.EditText) bindings[24];
        this.muProductionRaiseEt.setTag(null);
        this.muProductionRaisePercentEt = (android.widget.EditText) bindings[25];
        this.muProductionRaisePercentEt.setTag(null);
        this.muProfitEt = (android.widget.EditText) bindings[23];
        this.muProfitEt.setTag(null);
        this.otherCostEt = (android.widget.EditText) bindings[10];
        this.otherCostEt.setTag(null);
        this.seedCostEt = (android.widget.EditText) bindings[4];
        this.seedCostEt.setTag(null);
        this.selectHouseholdTv = (android.widget.TextView) bindings[1];
        this.selectHouseholdTv.setTag(null);
        this.tankRentEt = (android.widget.EditText) bindings[3];
        this.tankRentEt.setTag(null);
        this.totalCostEt = (android.widget.EditText) bindings[11];
        this.totalCostEt.setTag(null);
        this.totalProductionEt = (android.widget.EditText) bindings[20];
        this.totalProductionEt.setTag(null);
        this.totalProfitEt = (android.widget.EditText) bindings[22];
        this.totalProfitEt.setTag(null);
        this.waterElecCostEt = (android.widget.EditText) bindings[7];
        this.waterElecCostEt.setTag(null);
        // Attaches this binding to the root view so that the data binding library can look it up
        // from that view.
        setRootTag(root);
        // mDirtyFlags starts with every bit set. This call replaces it with 0x4 and requests the
        // first pass, which then writes the texts and attaches all watchers.
        invalidateAll();
    }

    /**
     * Assigns 0x4 rather than OR-ing it in. Any pending 0x1 or 0x2 bit is dropped but nothing is
     * lost, because 0x4 passes both the 0x5 and the 0x6 masks in executeBindings and also
     * re-attaches the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any of the three bits is set. executeBindings clears them all at its start.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by variable id: 7 goes to setViewModel and 3 to setMeasurement, the same ids those
     * setters announce through notifyPropertyChanged. Any other id returns false and changes
     * nothing. A value of the wrong class makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (7 == variableId) {
                setViewModel((com.melrivex.yjt.viewModel.ProductionMeasurementViewModel) variable);
            }
            else if (3 == variableId) {
                setMeasurement((com.melrivex.yjt.bean.ProductionMeasurement) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * The field is assigned before the flag is set, so the pass that follows sees the new view
     * model. Only the click listener on selectHouseholdTv depends on it.
     */
    public void setViewModel(@Nullable com.melrivex.yjt.viewModel.ProductionMeasurementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // Schedules executeBindings instead of running it now. Several setter calls made before
        // the pass runs merge into one pass; for example, setViewModel followed by setMeasurement
        // leaves flags 0x3, and each of the two blocks runs once.
        super.requestRebind();
    }
    @Nullable
    public com.melrivex.yjt.viewModel.ProductionMeasurementViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Replaces the bean at once, so inverse listeners write into the new one even before the pass
     * runs, and the views catch up when executeBindings handles bit 0x2. Passing null leaves later
     * edits unsaved and gives the String-backed views null text.
     */
    public void setMeasurement(@Nullable com.melrivex.yjt.bean.ProductionMeasurement Measurement) {
        this.mMeasurement = Measurement;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.melrivex.yjt.bean.ProductionMeasurement getMeasurement() {
        return mMeasurement;
    }

    /**
     * No observable fields are registered, so changes made on the bean's own setters from
     * elsewhere do not refresh the views. Calling setMeasurement again, or invalidateAll, does
     * refresh them.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one pending pass in order: take the flags, read the inputs, compute the display
     * strings, then write the views. Each step is gated by the flag masks listed at the end of the
     * class.
     */
    @Override
    protected void executeBindings() {
        // Copying and then zeroing the flags inside one lock means that a setter running while the
        // views are updated sets its bit for the next pass, instead of having that bit wiped at
        // the end of this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String measurementProductionDate = null;
        java.lang.Double measurementFisheryDrugsfee = null;
        java.lang.String fisheryDrugsfeeText = null;
        View.OnClickListener viewModelSelectClientAndroidViewViewOnClickListener = null;
        // Both inputs are read once into locals, so every part of this pass uses the same objects
        // even if a setter replaces a field partway through.
        com.melrivex.yjt.viewModel.ProductionMeasurementViewModel viewModel = mViewModel;
        java.lang.String otherText = null;
        java.lang.Double measurementOffspringSeedfee = null;
        java.lang.Double measurementForagefee = null;
        java.lang.String measurementMuSynergism = null;
        java.lang.String measurementTotalOutput = null;
        com.melrivex.yjt.bean.ProductionMeasurement measurement = mMeasurement;
        java.lang.Double measurementWaterAndElectricity = null;
        java.lang.String muProfitText = null;
        java.lang.Double measurementMainBreedPrice = null;
        java.lang.String mainBreedPriceText = null;
        java.lang.String measurementMainBreedMuOutput = null;
        java.lang.String muPutIntoText = null;
        java.lang.String fertilizerfeeText = null;
        java.lang.Double measurementTotalProfit = null;
        java.lang.String totalInvestmentText = null;
        java.lang.Double measurementMuPutInto = null;
        java.lang.Double measurementCostOfLaborUsed = null;
        java.lang.Double measurementTotalInvestment = null;
        java.lang.String costOfLaborUsedText = null;
        java.lang.String measurementMainBreedTotalOutput = null;
        java.lang.String muIncreaseIncomeText = null;
        java.lang.Double measurementPondRentfee = null;
        java.lang.String waterAndElectricityText = null;
        java.lang.String measurementMixBreedTotalOutput = null;
        java.lang.String totalProfitText = null;
        java.lang.Double measurementFertilizerfee = null;
        java.lang.Double measurementOther = null;
        java.lang.Double measurementMuProfit = null;
        java.lang.String foragefeeText = null;
        java.lang.Double measurementMuIncreaseIncome = null;
        java.lang.String measurementMuOutput = null;
        java.lang.String measurementMixBreedMuOutput = null;
        java.lang.String offspringSeedfeeText = null;
        java.lang.String measurementHousehold_Name = null;
        java.lang.String pondRentfeeText = null;

        // Mask 0x5 is viewModel (0x1) or invalidateAll (0x4). After setMeasurement alone the flags
        // are 0x2, 0x2 & 0x5 is 0, and the click listener is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no view model the listener local stays null, and the later
                // setOnClickListener call with null removes any earlier click handler.
                if (viewModel != null) {
                    // read viewModel::selectClient
                    viewModelSelectClientAndroidViewViewOnClickListener = (((mSelectClientListener == null) ? (mSelectClientListener = new com.melrivex.yjt.databinding.ActivityProductionMeasurementBinding.OnClickListenerImpl()) : mSelectClientListener).setValue(viewModel));
                }
        }
        // Mask 0x6 is measurement (0x2) or invalidateAll (0x4). After setViewModel alone, 0x1 &
        // 0x6 is 0, so no bean field is read and no text is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {



                // When measurement is null, every local below keeps null. The String views then
                // get null text, and each formatDouble call receives a null Double, whose text is
                // decided inside NumberUtils.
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
                    measurementHousehold_Name = measurement.getHousehold_Name();
                }
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.fisheryDrugsfee)
                fisheryDrugsfeeText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementFisheryDrugsfee);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.offspringSeedfee)
                offspringSeedfeeText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementOffspringSeedfee);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.foragefee)
                foragefeeText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementForagefee);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.waterAndElectricity)
                waterAndElectricityText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementWaterAndElectricity);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.mainBreedPrice)
                mainBreedPriceText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementMainBreedPrice);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.totalProfit)
                totalProfitText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementTotalProfit);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.muPutInto)
                muPutIntoText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementMuPutInto);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.costOfLaborUsed)
                costOfLaborUsedText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementCostOfLaborUsed);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.totalInvestment)
                totalInvestmentText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementTotalInvestment);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.pondRentfee)
                pondRentfeeText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementPondRentfee);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.fertilizerfee)
                fertilizerfeeText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementFertilizerfee);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.other)
                otherText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementOther);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.muProfit)
                muProfitText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementMuProfit);
                // read com.melrivex.yjt.util.NumberUtils.formatDouble(measurement.muIncreaseIncome)
                muIncreaseIncomeText = com.melrivex.yjt.util.NumberUtils.formatDouble(measurementMuIncreaseIncome);
        }
        // The write blocks repeat the masks of the read blocks above, so a view is written only in
        // a pass where its value was just computed.
        if ((dirtyFlags & 0x5L) != 0) {

            // The reused OnClickListenerImpl is set again on each view-model pass, so it always
            // forwards to the latest view model.
            this.selectHouseholdTv.setOnClickListener(viewModelSelectClientAndroidViewViewOnClickListener);
        }
        // All 23 texts are rewritten together, even when only one bean field changed, because the
        // only signal is the whole-bean bit 0x2.
        if ((dirtyFlags & 0x6L) != 0) {

            // These setText calls run before the watcher block below. On the first pass, with
            // flags 0x4, the initial texts are therefore placed before any inverse listener is
            // attached and are not written back into the bean. Later passes write into views that
            // already carry watchers.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fertilizerCostEt, fertilizerfeeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.forageCostEt, foragefeeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labourEt, costOfLaborUsedText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainBreedMuProductionEt, measurementMainBreedMuOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainBreedPriceEt, mainBreedPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainBreedTotalProductionEt, measurementMainBreedTotalOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.measurementDateTv, measurementProductionDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.medicineCostEt, fisheryDrugsfeeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mixBreedMuProductionEt, measurementMixBreedMuOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mixBreedTotalProductionEt, measurementMixBreedTotalOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muCostEt, muPutIntoText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muProductionEt, measurementMuOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muProductionRaiseEt, muIncreaseIncomeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muProductionRaisePercentEt, measurementMuSynergism);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muProfitEt, muProfitText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherCostEt, otherText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.seedCostEt, offspringSeedfeeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.selectHouseholdTv, measurementHousehold_Name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tankRentEt, pondRentfeeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalCostEt, totalInvestmentText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalProductionEt, measurementTotalOutput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalProfitEt, totalProfitText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.waterElecCostEt, waterAndElectricityText);
        }
        // Only invalidateAll sets 0x4, so the watchers are attached on the first pass after
        // construction and again only after a later invalidateAll; setViewModel and setMeasurement
        // never touch them. The before and after callbacks are null, so each watcher only passes
        // text changes on to its inverse listener.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fertilizerCostEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fertilizerCostEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.forageCostEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, forageCostEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.labourEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, labourEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mainBreedMuProductionEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mainBreedMuProductionEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mainBreedPriceEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mainBreedPriceEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mainBreedTotalProductionEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mainBreedTotalProductionEtTextListener);
            // measurementDateTv and selectHouseholdTv get watchers like the EditTexts, which makes
            // their displayed text two-way as well.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.measurementDateTv, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, measurementDateTvTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.medicineCostEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, medicineCostEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mixBreedMuProductionEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mixBreedMuProductionEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mixBreedTotalProductionEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mixBreedTotalProductionEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muCostEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, muCostEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muProductionEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, muProductionEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muProductionRaiseEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, muProductionRaiseEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muProductionRaisePercentEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, muProductionRaisePercentEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muProfitEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, muProfitEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otherCostEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, otherCostEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.seedCostEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, seedCostEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.selectHouseholdTv, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, selectHouseholdTvTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tankRentEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tankRentEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalCostEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, totalCostEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalProductionEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, totalProductionEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalProfitEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, totalProfitEtTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.waterElecCostEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, waterElecCostEtTextListener);
        }
    }
    /**
     * Uses the default binding component and attaches the inflated layout to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivityProductionMeasurementBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductionMeasurementBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with this layout's resource, passing root and attachToRoot
        // through unchanged.
        return android.databinding.DataBindingUtil.<ActivityProductionMeasurementBinding>inflate(inflater, com.melrivex.yjt.R.layout.activity_production_measurement, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductionMeasurementBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductionMeasurementBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root's tag
        // is checked on this path.
        return bind(inflater.inflate(com.melrivex.yjt.R.layout.activity_production_measurement, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProductionMeasurementBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductionMeasurementBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, fails
        // here with a RuntimeException whose message shows the tag that was found.
        if (!"layout/activity_production_measurement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProductionMeasurementBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to the held view model's selectClient, passing the clicked view. One
     * instance is kept in mSelectClientListener and given a new view model on each view-model
     * pass.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private com.melrivex.yjt.viewModel.ProductionMeasurementViewModel value;

        // returns null when there is no view model, so no listener gets set
        public OnClickListenerImpl setValue(com.melrivex.yjt.viewModel.ProductionMeasurementViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // executeBindings calls setValue only with a non-null view model and installs this
            // listener only when setValue returned it. So value is non-null whenever a click on
            // selectHouseholdTv reaches here.
            this.value.selectClient(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): measurement
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
