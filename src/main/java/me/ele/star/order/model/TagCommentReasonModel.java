/*
 * A plain data tree for one response: the outer object carries status fields and a ResultBean, and
 * ResultBean holds order, shop and delivery strings, a CommentRiderInfo, a UserScoreInfo, a
 * Product list and two lists of star-keyed label groups whose labels carry a checked flag. Every
 * getter and setter first calls InstantFixClassMap.get for an IncrementalChange. When one comes
 * back, the call and its arguments go to _access$dispatch and its result is cast back. When none
 * comes back, the method reads or writes the field itself. Fields are public, so no call order is
 * needed and objects can be filled by direct assignment.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

/**
 * Assigning the public fields directly skips the dispatch check that each setter makes, so the two
 * ways of writing a value behave the same only when no IncrementalChange is returned.
 */
public class TagCommentReasonModel {
    public String da_qid;
    public String da_abtest;
    public String da_ext;
    /**
     * This is a primitive, so it reads 0 until something assigns it, and its accessors must box
     * and unbox across _access$dispatch.
     */
    public int error_no;
    public String error_msg;
    /**
     * Nothing in this class creates a ResultBean, so getResult() on a fresh object returns null
     * until a caller or parser sets it.
     */
    public ResultBean result;

    /**
     * The lookup result is discarded here, so construction is never forwarded, and every field
     * keeps its Java default of null or 0.
     */
    public TagCommentReasonModel() {
        InstantFixClassMap.get(653, 4608 );
    }

    public String getDa_qid() {
        // The second number passed to get is the same one handed to _access$dispatch, and each
        // accessor uses its own; copying an accessor without changing both numbers would route it
        // to another method's entry.
        IncrementalChange change = InstantFixClassMap.get(653, 4609);
        return change != null ? (String) change._access$dispatch(4609, this) : da_qid;
    }

    public void setDa_qid(String da_qid) {
        IncrementalChange change = InstantFixClassMap.get(653, 4610);
        if (change != null) {
            change._access$dispatch(4610, this, da_qid);
        } else {
            this.da_qid = da_qid;
        }
    }

    public String getDa_abtest() {
        IncrementalChange change = InstantFixClassMap.get(653, 4611);
        return change != null ? (String) change._access$dispatch(4611, this) : da_abtest;
    }

    public void setDa_abtest(String da_abtest) {
        IncrementalChange change = InstantFixClassMap.get(653, 4612);
        if (change != null) {
            change._access$dispatch(4612, this, da_abtest);
        } else {
            this.da_abtest = da_abtest;
        }
    }


    public String getDa_ext() {
        IncrementalChange change = InstantFixClassMap.get(653, 4613);
        return change != null ? (String) change._access$dispatch(4613, this) : da_ext;
    }

    public void setDa_ext(String da_ext) {
        IncrementalChange change = InstantFixClassMap.get(653, 4614);
        if (change != null) {
            change._access$dispatch(4614, this, da_ext);
        } else {
            this.da_ext = da_ext;
        }
    }

    public int getError_no() {
        IncrementalChange change = InstantFixClassMap.get(653, 4615);
        // Casting to Number before intValue accepts any boxed numeric result: a Long of 7 becomes
        // 7, where a direct cast to Integer would throw ClassCastException.
        return change != null ? ((Number) change._access$dispatch(4615, this)).intValue() : error_no;
    }

    public void setError_no(int error_no) {
        IncrementalChange change = InstantFixClassMap.get(653, 4616);
        if (change != null) {
            // _access$dispatch takes objects, so the int is boxed first; new Integer allocates a
            // fresh box on every call.
            change._access$dispatch(4616, this, new Integer(error_no));
        } else {
            this.error_no = error_no;
        }
    }

    public String getError_msg() {
        IncrementalChange change = InstantFixClassMap.get(653, 4617);
        return change != null ? (String) change._access$dispatch(4617, this) : error_msg;
    }

    public void setError_msg(String error_msg) {
        IncrementalChange change = InstantFixClassMap.get(653, 4618);
        if (change != null) {
            change._access$dispatch(4618, this, error_msg);
        } else {
            this.error_msg = error_msg;
        }
    }

    public ResultBean getResult() {
        IncrementalChange change = InstantFixClassMap.get(653, 4619);
        // The dispatched value must really be a ResultBean, or this cast throws
        // ClassCastException.
        return change != null ? (ResultBean) change._access$dispatch(4619, this) : result;
    }

    public void setResult(ResultBean result) {
        IncrementalChange change = InstantFixClassMap.get(653, 4620);
        if (change != null) {
            change._access$dispatch(4620, this, result);
        } else {
            this.result = result;
        }
    }

    /**
     * Being static, this can be built without an outer instance. Only product_labels and
     * logistics_labels have setters; every other field is read through a getter and filled by
     * assignment. Date and time values are kept as raw strings, and nothing here parses or checks
     * them.
     */
    public static class ResultBean {
        public String date;
        public String time;
        public String shop_name;
        public String takeout_shop_logo;
        /**
         * This is stored and returned exactly as given, with no copy and no null check.
         */
        public CommentRiderInfo rider_info;
        public String front_logistics_text;
        public String expected_send_time;
        public String send_time;
        public String immediate_deliver;
        public String finished_time;
        public String brand_type;
        public String shop_id;
        /**
         * This is the only nested value under ResultBean whose type implements Serializable.
         */
        public UserScoreInfo user_score_info;
        /**
         * May be null or empty; getProducts returns the same reference without wrapping it.
         */
        public List<Product> products;
        public String show_comment_picture_upload;

        /**
         * The two label lists use two separate LabelsBean classes with identical fields, so a list
         * built for one cannot be assigned to the other without copying each element.
         */
        public List<ProductLabelsBean> product_labels;
        public List<LogisticsLabelsBean> logistics_labels;

        /**
         * As with the outer constructor, the lookup result is ignored, so the lists start as null.
         */
        public ResultBean() {
            InstantFixClassMap.get(651, 4582 );
        }

        public String getShow_comment_picture_upload() {
            IncrementalChange change = InstantFixClassMap.get(651, 4583);
            return change != null ? (String) change._access$dispatch(4583, this) : show_comment_picture_upload;
        }

        public String getShop_id() {
            IncrementalChange change = InstantFixClassMap.get(651, 4584);
            return change != null ? (String) change._access$dispatch(4584, this) : shop_id;
        }

        /**
         * The getter name drops the underscore used by the field, so code looking for
         * getBrand_type will not find it.
         */
        public String getBrandType() {
            IncrementalChange change = InstantFixClassMap.get(651, 4585);
            return change != null ? (String) change._access$dispatch(4585, this) : brand_type;
        }

        public String getFront_logistics_text() {
            IncrementalChange change = InstantFixClassMap.get(651, 4586);
            return change != null ? (String) change._access$dispatch(4586, this) : front_logistics_text;
        }

        public CommentRiderInfo getRider_info() {
            IncrementalChange change = InstantFixClassMap.get(651, 4587);
            return change != null ? (CommentRiderInfo) change._access$dispatch(4587, this) : rider_info;
        }

        public String getDate() {
            IncrementalChange change = InstantFixClassMap.get(651, 4588);
            return change != null ? (String) change._access$dispatch(4588, this) : date;
        }

        public String getTime() {
            IncrementalChange change = InstantFixClassMap.get(651, 4589);
            return change != null ? (String) change._access$dispatch(4589, this) : time;
        }

        public String getExpected_send_time() {
            IncrementalChange change = InstantFixClassMap.get(651, 4590);
            return change != null ? (String) change._access$dispatch(4590, this) : expected_send_time;
        }

        public String getSend_time() {
            IncrementalChange change = InstantFixClassMap.get(651, 4591);
            return change != null ? (String) change._access$dispatch(4591, this) : send_time;
        }

        public String getImmediate_deliver() {
            IncrementalChange change = InstantFixClassMap.get(651, 4592);
            return change != null ? (String) change._access$dispatch(4592, this) : immediate_deliver;
        }

        public String getFinished_time() {
            IncrementalChange change = InstantFixClassMap.get(651, 4593);
            return change != null ? (String) change._access$dispatch(4593, this) : finished_time;
        }

        public UserScoreInfo getUser_score_info() {
            IncrementalChange change = InstantFixClassMap.get(651, 4594);
            return change != null ? (UserScoreInfo) change._access$dispatch(4594, this) : user_score_info;
        }

        public List<ProductLabelsBean> getProduct_labels() {
            IncrementalChange change = InstantFixClassMap.get(651, 4595);
            // The raw List cast does not check element types. An element of the wrong type would
            // only fail with ClassCastException later, where it is read as a ProductLabelsBean.
            return change != null ? (List) change._access$dispatch(4595, this) : product_labels;
        }

        public List<Product> getProducts() {
            IncrementalChange change = InstantFixClassMap.get(651, 4596);
            return change != null ? (List) change._access$dispatch(4596, this) : products;
        }

        /**
         * The list reference is stored as passed, not copied, so later edits a caller makes to
         * that list show through getProduct_labels.
         */
        public void setProduct_labels(List<ProductLabelsBean> product_labels) {
            IncrementalChange change = InstantFixClassMap.get(651, 4597);
            if (change != null) {
                change._access$dispatch(4597, this, product_labels);
            } else {
                this.product_labels = product_labels;
            }
        }

        public List<LogisticsLabelsBean> getLogistics_labels() {
            IncrementalChange change = InstantFixClassMap.get(651, 4598);
            return change != null ? (List) change._access$dispatch(4598, this) : logistics_labels;
        }

        /**
         * The same reference rule as setProduct_labels applies: the caller's list is kept, not a
         * copy.
         */
        public void setLogistics_labels(List<LogisticsLabelsBean> logistics_labels) {
            IncrementalChange change = InstantFixClassMap.get(651, 4599);
            if (change != null) {
                change._access$dispatch(4599, this, logistics_labels);
            } else {
                this.logistics_labels = logistics_labels;
            }
        }


        public String getShop_name() {
            IncrementalChange change = InstantFixClassMap.get(651, 4600);
            return change != null ? (String) change._access$dispatch(4600, this) : shop_name;
        }

        public String getTakeout_shop_logo() {
            IncrementalChange change = InstantFixClassMap.get(651, 4601);
            return change != null ? (String) change._access$dispatch(4601, this) : takeout_shop_logo;
        }

        /**
         * This pairs a star value, held as a String rather than a number, with the labels for that
         * value. It is static, so it needs no ResultBean instance.
         */
        public static class ProductLabelsBean {
            public ProductLabelsBean() {
                InstantFixClassMap.get(650, 4577 );
            }

            /**
             * Declaring these after the constructor changes nothing, because Java initializes
             * instance fields before the constructor body runs.
             */
            public String star;
            public List<LabelsBean> labels;

            public String getStar() {
                IncrementalChange change = InstantFixClassMap.get(650, 4578);
                return change != null ? (String) change._access$dispatch(4578, this) : star;
            }

            public void setStar(String star) {
                IncrementalChange change = InstantFixClassMap.get(650, 4579);
                if (change != null) {
                    change._access$dispatch(4579, this, star);
                } else {
                    this.star = star;
                }
            }

            public List<LabelsBean> getLabels() {
                IncrementalChange change = InstantFixClassMap.get(650, 4580);
                return change != null ? (List) change._access$dispatch(4580, this) : labels;
            }

            public void setLabels(List<LabelsBean> labels) {
                IncrementalChange change = InstantFixClassMap.get(650, 4581);
                if (change != null) {
                    change._access$dispatch(4581, this, labels);
                } else {
                    this.labels = labels;
                }
            }

            /**
             * This is nested inside ProductLabelsBean and is a different type from
             * LogisticsLabelsBean.LabelsBean, even though the fields are the same. is_checked is
             * the only mutable flag and starts as false.
             */
            public static class LabelsBean {
                public boolean is_checked;
                public String label_id;
                public String content;

                public LabelsBean() {
                    InstantFixClassMap.get(649, 4570 );
                }

                /**
                 * The method shares its name with the field, which Java allows because fields and
                 * methods are looked up separately. Calling is_checked() goes through the dispatch
                 * check, but reading .is_checked does not.
                 */
                public boolean is_checked() {
                    IncrementalChange change = InstantFixClassMap.get(649, 4571);
                    // The dispatched result is cast to Boolean and unboxed, so it must be a
                    // Boolean.
                    return change != null ? ((Boolean) change._access$dispatch(4571, this)).booleanValue() : is_checked;
                }

                public void setIs_checked(boolean is_checked) {
                    IncrementalChange change = InstantFixClassMap.get(649, 4572);
                    if (change != null) {
                        // Each call boxes the flag with a new Boolean object before handing it to
                        // _access$dispatch.
                        change._access$dispatch(4572, this, new Boolean(is_checked));
                    } else {
                        this.is_checked = is_checked;
                    }
                }

                public String getLabel_id() {
                    IncrementalChange change = InstantFixClassMap.get(649, 4573);
                    return change != null ? (String) change._access$dispatch(4573, this) : label_id;
                }

                public void setLabel_id(String label_id) {
                    IncrementalChange change = InstantFixClassMap.get(649, 4574);
                    if (change != null) {
                        change._access$dispatch(4574, this, label_id);
                    } else {
                        this.label_id = label_id;
                    }
                }

                public String getContent() {
                    IncrementalChange change = InstantFixClassMap.get(649, 4575);
                    return change != null ? (String) change._access$dispatch(4575, this) : content;
                }

                public void setContent(String content) {
                    IncrementalChange change = InstantFixClassMap.get(649, 4576);
                    if (change != null) {
                        change._access$dispatch(4576, this, content);
                    } else {
                        this.content = content;
                    }
                }
            }
        }

        /**
         * This has the same shape as ProductLabelsBean but its own nested LabelsBean, so code that
         * walks both lists needs a path for each type.
         */
        public static class LogisticsLabelsBean {
            public LogisticsLabelsBean() {
                InstantFixClassMap.get(648, 4565 );
            }

            public String star;
            public List<LabelsBean> labels;

            public String getStar() {
                IncrementalChange change = InstantFixClassMap.get(648, 4566);
                return change != null ? (String) change._access$dispatch(4566, this) : star;
            }

            public void setStar(String star) {
                IncrementalChange change = InstantFixClassMap.get(648, 4567);
                if (change != null) {
                    change._access$dispatch(4567, this, star);
                } else {
                    this.star = star;
                }
            }

            public List<LabelsBean> getLabels() {
                IncrementalChange change = InstantFixClassMap.get(648, 4568);
                return change != null ? (List) change._access$dispatch(4568, this) : labels;
            }

            /**
             * This stores the given reference, so the list a caller passes in stays shared with
             * this object.
             */
            public void setLabels(List<LabelsBean> labels) {
                IncrementalChange change = InstantFixClassMap.get(648, 4569);
                if (change != null) {
                    change._access$dispatch(4569, this, labels);
                } else {
                    this.labels = labels;
                }
            }

            /**
             * Its three fields match ProductLabelsBean.LabelsBean, but the two classes are
             * unrelated types.
             */
            public static class LabelsBean {
                public LabelsBean() {
                    InstantFixClassMap.get(647, 4558 );
                }

                public boolean is_checked;
                public String label_id;
                public String content;

                /**
                 * As in the product labels, calling this method goes through the dispatch check,
                 * while reading the same-named field does not.
                 */
                public boolean is_checked() {
                    IncrementalChange change = InstantFixClassMap.get(647, 4559);
                    return change != null ? ((Boolean) change._access$dispatch(4559, this)).booleanValue() : is_checked;
                }

                public void setIs_checked(boolean is_checked) {
                    IncrementalChange change = InstantFixClassMap.get(647, 4560);
                    if (change != null) {
                        change._access$dispatch(4560, this, new Boolean(is_checked));
                    } else {
                        this.is_checked = is_checked;
                    }
                }

                public String getLabel_id() {
                    IncrementalChange change = InstantFixClassMap.get(647, 4561);
                    return change != null ? (String) change._access$dispatch(4561, this) : label_id;
                }

                public void setLabel_id(String label_id) {
                    IncrementalChange change = InstantFixClassMap.get(647, 4562);
                    if (change != null) {
                        change._access$dispatch(4562, this, label_id);
                    } else {
                        this.label_id = label_id;
                    }
                }

                /**
                 * This returns the stored text as is, and it is null when content was never set.
                 */
                public String getContent() {
                    IncrementalChange change = InstantFixClassMap.get(647, 4563);
                    return change != null ? (String) change._access$dispatch(4563, this) : content;

                }

                public void setContent(String content) {
                    IncrementalChange change = InstantFixClassMap.get(647, 4564);
                    if (change != null) {
                        change._access$dispatch(4564, this, content);
                    } else {
                        this.content = content;
                    }
                }
            }
        }
    }

    /**
     * This is a static member of the outer class, not of ResultBean. Its flags such as is_vip and
     * is_show_score are strings, so callers compare text. It has getters only, so it is filled by
     * assignment.
     */
    public static class UserScoreInfo implements Serializable {
        /**
         * Java serialization checks this value, so changing it makes earlier serialized
         * UserScoreInfo data fail to load with InvalidClassException.
         */
        public static final long serialVersionUID = 1L;
        public String is_vip;
        public String is_show_score;
        /**
         * The spelling score_amout is matched by getScore_amout, so renaming one without the other
         * breaks the pairing.
         */
        public String score_amout;
        public String score_jump_url;
        public String score_msg;

        /**
         * The lookup result is ignored, so every field starts as null.
         */
        public UserScoreInfo() {
            InstantFixClassMap.get(652, 4602 );
        }

        public String getIs_vip() {
            IncrementalChange change = InstantFixClassMap.get(652, 4603);
            return change != null ? (String) change._access$dispatch(4603, this) : is_vip;
        }

        public String getIs_show_score() {
            IncrementalChange change = InstantFixClassMap.get(652, 4604);
            return change != null ? (String) change._access$dispatch(4604, this) : is_show_score;
        }

        public String getScore_amout() {
            IncrementalChange change = InstantFixClassMap.get(652, 4605);
            return change != null ? (String) change._access$dispatch(4605, this) : score_amout;
        }

        public String getScore_jump_url() {
            IncrementalChange change = InstantFixClassMap.get(652, 4606);
            return change != null ? (String) change._access$dispatch(4606, this) : score_jump_url;
        }

        public String getScore_msg() {
            IncrementalChange change = InstantFixClassMap.get(652, 4607);
            return change != null ? (String) change._access$dispatch(4607, this) : score_msg;
        }
    }

    /**
     * id and product_id are separate fields and are returned unchanged. Nothing here links them or
     * checks that they match.
     */
    public static class Product {
        public String id;
        public String product_id;
        public String name;


        /**
         * The constructor does no dispatch, so the three strings start as null.
         */
        public Product() {
            InstantFixClassMap.get(646, 4554 );
        }

        public String getId() {
            IncrementalChange change = InstantFixClassMap.get(646, 4555);
            return change != null ? (String) change._access$dispatch(4555, this) : id;
        }

        public String getProduct_id() {
            IncrementalChange change = InstantFixClassMap.get(646, 4556);
            return change != null ? (String) change._access$dispatch(4556, this) : product_id;
        }


        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(646, 4557);
            return change != null ? (String) change._access$dispatch(4557, this) : name;
        }
    }
}
