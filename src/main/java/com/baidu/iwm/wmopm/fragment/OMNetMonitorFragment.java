/*
 * Runs a network diagnosis against a domain picked from a spinner and streams the log into a
 * scrolling text view. The spinner is filled from OmDatas. Each selection clears the accumulated
 * log and, unless the prompt entry is chosen, builds a new LDNetDiagnoService that reports back
 * through this listener. OnNetDiagnoUpdated appends partial output. OnNetDiagnoFinished replaces
 * it with the full log, publishes it to OMPresenter and restores the controls. The spinner is
 * disabled while a diagnosis runs, so the domain cannot change mid-run.
 */
package com.baidu.iwm.wmopm.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.iwm.wmopm.R;
import com.baidu.iwm.wmopm.model.OmDatas;
import com.baidu.iwm.wmopm.presenter.OMPresenter;
import com.baidu.iwm.wmopm.utils.BasicInfoUtils;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

public class OMNetMonitorFragment extends Fragment implements LDNetDiagnoListener {
    private ViewGroup viewGroup;
    private Context context;

    private TextView statusText;
    private ProgressBar progress;
    private TextView text;
    private ScrollView scrollView;

    private Spinner spinnerDomain;

    private LDNetDiagnoService _netDiagnoService;
    /**
     * Holds the incremental log chunks for the current run; each new spinner selection resets it
     * to empty.
     */
    private String showInfo = "";
    private boolean isRunning = false;

    private ArrayAdapter<String> adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_om_netmonitor, null, false);

        // The application context is what the adapter, the diagnosis service and BasicInfoUtils
        // receive.
        context = getActivity().getApplicationContext();

        statusText = (TextView) viewGroup.findViewById(R.id.status_text);

        progress = (ProgressBar) viewGroup.findViewById(R.id.progress);
        // The progress bar stays hidden until a selection starts a diagnosis.
        progress.setVisibility(View.INVISIBLE);

        text = (TextView) viewGroup.findViewById(R.id.text);
        scrollView = (ScrollView) viewGroup.findViewById(R.id.result_container);

        spinnerDomain = (Spinner) viewGroup.findViewById(R.id.spinner_domain);
        adapter = new ArrayAdapter<String>(context, R.layout.om_spinner_checked_text,
                OmDatas.getInstance().getDomainArray());
        adapter.setDropDownViewResource(R.layout.om_spinner_item);
        spinnerDomain.setAdapter(adapter);
        spinnerDomain.setOnItemSelectedListener(itemSelectedListener);
        spinnerDomain.setSelection(0); // 默认进入app后自动选中第一个url

        return viewGroup;
    }

    @Override
    public void OnNetDiagnoFinished(String log) {
        // The final log replaces the accumulated chunks instead of being appended to them.
        text.setText(log);
        // Publishes the finished log as the presenter's current page content, so it reflects this
        // page only after a run ends.
        OMPresenter.getInstance().setCurrentPageContent(log);
        System.out.println("");
        progress.setVisibility(View.GONE);
        statusText.setText("开始诊断");
        spinnerDomain.setEnabled(true);
        isRunning = false;
    }

    @Override
    public void OnNetDiagnoUpdated(String log) {
        showInfo += log;
        text.setText(showInfo);
        // Scrolling is posted so it runs after the new text is laid out; scrolling immediately
        // would stop at the old bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The selected row view is cast to TextView, which depends on the
            // om_spinner_checked_text layout having a TextView root.
            final String domain = ((TextView) view).getText().toString();
            showInfo = "";
            if (!isRunning && !"请选择域名".equals(domain)) {
                _netDiagnoService = new LDNetDiagnoService(context, "wmapp", "外卖用户端",
                        BasicInfoUtils.getVersionName(context), OmDatas.getInstance().getCuid(), OmDatas.getInstance().getCuid(),
                        domain, BasicInfoUtils.getOperatorCode(context), "ISOCountyCode",
                        "MobilCountryCode", BasicInfoUtils.getNetType(context), OMNetMonitorFragment.this);

                _netDiagnoService.c(true);
                _netDiagnoService.c(new String[]{});
                progress.setVisibility(View.VISIBLE);
                text.setText("Traceroute with max 30 hops...");
                statusText.setText("诊断中");
                // Disabled until OnNetDiagnoFinished re-enables it, so a second run cannot be
                // started from the spinner.
                spinnerDomain.setEnabled(false);
            } else {
                progress.setVisibility(View.GONE);
                statusText.setText("切换域名开始诊断");
                // Selecting the prompt entry hands any existing service a(true), drops the
                // reference and leaves the spinner enabled.
                if (_netDiagnoService != null) {
                    _netDiagnoService.a(true);
                }
                _netDiagnoService = null;
                spinnerDomain.setEnabled(true);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
}
