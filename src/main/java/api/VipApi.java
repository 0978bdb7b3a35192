package api;

import com.dalretec.modellib.data.model.VipBuyNoInfo;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import io.reactivex.Observable;
import io.reactivex.Single;
import model.OrderInfo;

/**
 * VIP: the VIP center's data and the orders for its goods.
 */
public class VipApi {

    public static Single<VipBuyNoInfo> getVipInfo() {
        return ApiGenerator.<VipBuyNoInfo>post(ApiEndpoints.nobilityIndexUrl, VipBuyNoInfo.class).singleOrError();
    }

    /**
     * A new, unpaid order for the good.
     */
    public static Observable<OrderInfo> createOrder(String goodsId) {
        return ApiGenerator.post(ApiEndpoints.payOrderUrl, OrderInfo.class, "goodsId", goodsId);
    }
}
