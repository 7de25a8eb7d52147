/*
 * A value object for one ad request, holding a position id, worker parameters, a listener and a
 * scene request. Callers fill a Builder and call build(), and the config exposes the values only
 * through getters.
 */
package unnamed;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class AdRequestConfig {
	
	private String positionId;
	private AdWorkerParams workerParams;
	private IAdListener adListener;
	private SceneAdRequest sceneAdRequest;
	private String extraParamA;
	private String extraParamB;

	public IAdListener getAdListener() {
		return adListener;
	}
	
	public String getPositionId() {
		return positionId;
	}
	
	public SceneAdRequest getSceneAdRequest() {
		return sceneAdRequest;
	}
	
	public AdWorkerParams getWorkerParams() {
		return workerParams;
	}
	
	public static final class Builder {

		private String positionId;
		private AdWorkerParams workerParams;
		private IAdListener adListener;
		private SceneAdRequest sceneAdRequest;
		private String extraParamA;
		private String extraParamB;

		/**
		 * Each setter stores its value and returns the same builder, so calls can be chained
		 * before build().
		 */
		public Builder setPositionId(String positionId) {
			this.positionId = positionId;
			return this;
		}

		/**
		 * Copies the builder's current references into a new instance, so later setter calls on
		 * this builder do not change configs already built; fields that were never set stay null.
		 */
		public AdRequestConfig build() {
			AdRequestConfig vo = new AdRequestConfig();
			vo.positionId = positionId;
			vo.workerParams = workerParams;
			vo.sceneAdRequest = sceneAdRequest;
			vo.adListener = adListener;
			vo.extraParamA = extraParamA;
			vo.extraParamB = extraParamB;
			return vo;
		}


		public Builder setWorkerParams(AdWorkerParams workerParams) {
			this.workerParams = workerParams;
			return this;
		}

		public Builder setAdListener(IAdListener adListener) {
			this.adListener = adListener;
			return this;
		}

	}
}
